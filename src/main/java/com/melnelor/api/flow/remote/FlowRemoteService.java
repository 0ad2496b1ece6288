/*
 * Declares an HTTP contract for flows and their revisions: creating, saving, cloning, looking up,
 * listing and removing them, plus importing and exporting flow XML, flow documents and activity
 * lists. Flows are addressed by flowId and revisions by flowRevisionId. Several calls cross
 * between the two, such as creating a revision from a flow or finding the flow that a revision
 * belongs to. Arguments are bound from named request parameters (repeated or comma-separated for
 * arrays) or from a JSON or plain-text body, and the Swagger annotations only document them.
 */
package com.melnelor.api.flow.remote;

import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowDocumentDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.data.Result;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

public interface FlowRemoteService {

    /**
     * Creation goes through GET with the flow id required in the query string, and the whole new
     * revision is returned rather than just its id.
     */
    @Operation(summary = "新建流程版本")
    @GetMapping(value = "createFlowRevisionByFlowId")
    FlowRevisionDTO createFlowRevisionByFlowId(@Parameter(description = "流程Id", required = true) @RequestParam(value = "flowId", required = true) String flowId);


    /**
     * The flow travels as the JSON request body rather than as parameters, and a FlowDTO is
     * returned in place of a Result status.
     */
    @Operation(summary = "保存流程")
    @PostMapping(value = "saveFlow")
    FlowDTO saveFlow(@Parameter(description = "流程实体", required = true) @RequestBody FlowDTO flow);


    @Operation(summary = "保存流程版本")
    @PostMapping(value = "saveFlowRevision")
    FlowRevisionDTO saveFlowRevision(@Parameter(description = "流程版本实体", required = true) @RequestBody FlowRevisionDTO flowRevision);


    @Operation(summary = "获取流程")
    @GetMapping(value = "getFlowById")
    FlowDTO getFlowById(@Parameter(description = "流程Id",required = true) @RequestParam(value = "flowId",required = true) String flowId);


    /**
     * The Java parameter is called name but binds to the flowName request parameter, so renaming
     * the argument does not change what callers send.
     */
    @Operation(summary = "获取流程")
    @GetMapping(value = "getFlowByName")
    FlowDTO getFlowByName(@Parameter(name = "flowName", description = "流程名称", required = true) @RequestParam(value = "flowName",required = true) String name);

    /**
     * Each of these id-array calls binds a String[] from repeated parameters or one
     * comma-separated value, for example flowIds=a,b giving two ids; the array is required, so a
     * request without it is rejected before the method runs.
     */
    @Operation(summary = "根据流程Id删除流程")
    @PostMapping(value = "removeFlowByIds")
    Result removeFlowByIds(@Parameter(description = "流程Id数组", required = true) @RequestParam(value = "flowIds",required = true) String[] flowIds);


    @Operation(summary = "根据流程版本Id删除流程版本")
    @PostMapping(value = "removeFlowRevisionByIds")
    Result removeFlowRevisionByIds(@Parameter(description = "流程版本Id数组", required = true) @RequestParam(value = "flowRevisionIds",required = true) String[] flowRevisionIds);


    @Operation(summary = "获取流程列表")
    @PostMapping(value = "listFlowByIds")
    List<FlowDTO> listFlowByIds(@Parameter(description = "流程Id数组", required = true) @RequestParam(value = "flowIds",required = true) String[] flowIds);


    @Operation(summary = "获取流程版本列表")
    @PostMapping(value = "listFlowRevisionByIds")
    List<FlowRevisionDTO> listFlowRevisionByIds(@Parameter(description = "流程版本Id数组", required = true) @RequestParam(value = "flowRevisionIds",required = true) String[] flowRevisionIds);

    /**
     * Takes flow ids rather than revision ids, unlike listFlowRevisionByIds just above, though
     * both take a String[] and return revision DTOs.
     */
    @Operation(summary = "根据流程Id获取流程版本列表")
    @PostMapping(value = "listFlowRevisionByFlowIds")
    List<FlowRevisionDTO> listFlowRevisionByFlowIds(@Parameter(description = "流程Id数组", required = true) @RequestParam(value = "flowIds",required = true) String[] flowIds);

    @Operation(summary = "查询流程信息")
    @PostMapping(value = "searchFlow")
    QueryResult<FlowDTO> searchFlow(@Parameter(description = "筛选条件") @RequestBody QueryFilter filter);

    @Operation(summary = "获取流程版本")
    @GetMapping(value = "getFlowRevisionById")
    FlowRevisionDTO getFlowRevisionById(@Parameter(name = "flowRevisionId", description = "流程版本Id", required = true) @RequestParam(value = "flowRevisionId",required = true) String flowRevisionId);

    @Operation(summary = "复制流程")
    @PostMapping(value = "cloneFlow")
    FlowDTO cloneFlow(@Parameter(description = "流程实体", required = true) @RequestBody FlowDTO flow);

    @Operation(summary = "复制流程版本")
    @PostMapping(value = "cloneFlowRevision")
    FlowRevisionDTO cloneFlowRevision(@Parameter(description = "流程版本实体", required = true) @RequestBody FlowRevisionDTO flowRevision);


    @GetMapping(value = "revision/get")
    @Operation(summary = "获取流程版本模型，无模型则创建")
    FlowRevisionDTO getFlowRevision(
            @Parameter(name = "flowRevisionId",
                    description = "流程版本Id",
                    required = true)
            @RequestParam(value = "flowRevisionId",
                    required = true) String flowRevisionId);


    /**
     * Returns an untyped map, so the summary's keys are fixed only by the implementation, not by
     * this contract.
     */
    @Operation(summary = "获取流程版本概要")
    @GetMapping(value = "revision/getFlowSummary")
    Map<String,Object> getFlowSummary(
            @Parameter(name = "flowRevisionId",
                    description = "流程版本Id",
                    required = true)
            @RequestParam(value = "flowRevisionId",
                    required = true) String flowRevisionId);


    /**
     * The argument is named flowRevisionId in Java but binds to the flowId request parameter,
     * which is the name callers must use.
     */
    @Operation(summary = "获取流程信息")
    @GetMapping(value = "getFlowInfo")
    FlowDTO getFlowInfo(@Parameter(name = "flowId",
            description = "流程版本Id",
            required = true)
    @RequestParam(value = "flowId",required = true) String flowRevisionId);

    /**
     * Each uploaded part named files becomes one array element, so a single multipart request can
     * import several flows and get a FlowDTO list back.
     */
    @Operation(summary = "导入流程")
    @PostMapping(value = "/importFlow")
    List<FlowDTO> importFlow(@RequestParam(value = "files") MultipartFile[] files);


    /**
     * Needs both flowRevisionId and flowId as query parameters and returns the created id as a
     * plain string.
     */
    @Operation(summary = "创建流程id")
    @GetMapping(value = "createWfProcessId")
    String createWfProcessId(@Parameter(name = "flowRevisionId",
            description = "流程版本Id",
            required = true)
    @RequestParam(value = "flowRevisionId",required = true) String flowRevisionId,
                             @Parameter(name = "flowId",
                                     description = "流程版本Id",
                                     required = true)
                             @RequestParam(value = "flowId",required = true) String flowId);


    /**
     * All five values are required request parameters rather than a body, including the whole
     * flowDefinitionContent, so the content must be sent in the query string or form-encoded.
     */
    @Operation(summary = "导入流程定义")
    @PostMapping(value = "/importFlowDefinition")
    FlowRevisionDTO importFlowDefinition(@Parameter(name = "flowDefinitionAppId",
            description = "流程AppId",
            required = true)
                                                 @RequestParam(value = "flowDefinitionAppId",required = true) String flowDefinitionAppId,
                                         @Parameter(name = "flowDefinitionId",
                                                 description = "流程定义Id",
                                                 required = true)
                                         @RequestParam(value = "flowDefinitionId",required = true) String flowDefinitionId,
                                         @Parameter(name = "flowDefinitionVersionId",
                                                 description = "流程定义版本Id",
                                                 required = true)
                                         @RequestParam(value = "flowDefinitionVersionId",required = true) String flowDefinitionVersionId,
                                         @Parameter(name = "flowRevisionId",
                                                 description = "流程版本Id",
                                                 required = true)
                                         @RequestParam(value = "flowRevisionId",required = true) String flowRevisionId,
                                         @Parameter(name = "flowDefinitionContent",
                                                 description = "流程文档内容",
                                                 required = true)
                                         @RequestParam(value = "flowDefinitionContent",required = true) String flowDefinitionContent);


    @Operation(summary = "获取流程文档信息")
    @PostMapping(value = "/getFlowFlowDocumentById")
    FlowDocumentDTO getFlowFlowDocumentById(@Parameter(name = "flowDocumentId",
            description = "流程文档Id",
            required = true)
                                            @RequestParam(value = "flowDocumentId",required = true) String flowDocumentId);


    /**
     * The Java argument is named flowDocumentId, yet it binds to the processSnapshotId request
     * parameter, so the lookup key callers send is the snapshot id.
     */
    @Operation(summary = "获取流程文档信息")
    @PostMapping(value = "/getFlowFlowDocumentBySnapshotId")
    FlowDocumentDTO getFlowFlowDocumentBySnapshotId(@Parameter(name = "processSnapshotId",
            description = "流程快照Id",
            required = true)
                                            @RequestParam(value = "processSnapshotId",required = true) String flowDocumentId);


    /**
     * enable binds to an Integer, so a value that is not a whole number fails Spring's type
     * conversion and the request is rejected before the method runs.
     */
    @Operation(summary = "设置风险业务是否启用")
    @PostMapping(value = "/setRiskBusinessEnable")
    FlowDTO setRiskBusinessEnable(@Parameter(name = "flowId",
            description = "流程版本Id",
            required = true)
                                   @RequestParam(value = "flowId",required = true) String flowId,
                                   @Parameter(name = "enable",
                                           description = "是否启用",
                                           required = true)
                                   @RequestParam(value = "enable",required = true) Integer enable);


    @Operation(summary = "获取流程")
    @GetMapping(value = "getFlowByFlowRevisionId")
    FlowDTO getFlowByFlowRevisionId(@Parameter(name = "flowRevisionId", description = "流程版本Id", required = true) @RequestParam(value = "flowRevisionId",required = true) String flowRevisionId);


    /**
     * The exoprtModleXml path is mapped twice, as GET here and as POST for importModelXml below,
     * so the HTTP method alone selects which operation runs.
     */
    @Operation(summary = "获取流程模型")
    @GetMapping(value = "exoprtModleXml")
    String exoprtModleXml(@Parameter(name = "modelId", description = "模型id", required = true) @RequestParam(value = "modelId",required = true) String modelId) throws IOException;


    /**
     * The name is a query parameter while the revision travels as a JSON body; the checked
     * encoding and XML stream exceptions declared here propagate to callers.
     */
    @Operation(summary = "导入流程版本")
    @PostMapping(value = "exoprtModleXml")
    String importModelXml(@Parameter(name = "name", description = "名称", required = true) @RequestParam(value = "name",required = true) String name,@Parameter(description = "流程版本实体", required = true) @RequestBody FlowRevisionDTO flowRevision) throws UnsupportedEncodingException, XMLStreamException;

    @Operation(summary = "获取活动")
    @GetMapping(value = "listAllActivityByFlowRevisionId")
    List<WfActivityDTO> listAllActivityByFlowRevisionId(
            @Parameter(name = "flowRevisionId", description = "流程版本Id", required = true)
            @RequestParam(value = "flowRevisionId", required = true) String flowRevisionId);


    /**
     * The body is read as one raw String, so callers send the XML text itself rather than JSON and
     * receive a list of saved flows.
     */
    @Operation(summary = "保存：流程", description = "保存：流程")
    @PostMapping(value = "/flow/save/xml")
    List<FlowDTO> saveFlowsXML(@RequestBody String xml);

}

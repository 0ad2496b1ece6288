/*
 * Declares an HTTP contract, through Spring MVC mapping annotations, for process models, covering
 * everything from editing and deploying a model to migrating its running instances and exporting
 * diagrams. Each method pairs one path and HTTP method with arguments bound from named request
 * parameters or from the request body. The Swagger annotations only document the operations and
 * play no part in binding. The methods share no state, so the interface imposes no call order.
 */
package com.melnelor.api.flow.remote;

import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.activiti.ModelDTO;
import com.melnelor.api.flow.dto.activiti.ModelProcessDTO;
import com.melnelor.common.response.impl.ResponseResult;
import com.melnelor.common.util.data.Result;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.enums.ParameterIn;

import java.util.List;
import java.util.Map;

import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

public interface ActivitiRemoteService {


    /**
     * The id query parameter is required, so Spring rejects a request without it before the method
     * runs; the model comes back as a Jackson tree rather than a typed DTO.
     */
    @Operation(summary = "获取模型")
    @GetMapping(value = "/model/json")
    ObjectNode getEditorJson(@RequestParam(value = "id", required = true) String id);

    @Operation(summary = "获取模型列表")
    @GetMapping(value = "/model/list")
    List<ModelDTO> list();

    @Operation(summary = "获取模型和流程树")
    @GetMapping(value = "/model/modelAndProcessList")
    List<ModelProcessDTO> listModelProcessTree();

    /**
     * The id travels as a query parameter while the model data arrives as a form-encoded body read
     * into a MultiValueMap, so each form key can carry several values and callers must send form
     * data, not JSON.
     */
    @Operation(summary = "保存模型")
    @PostMapping(value = "/model/save")
    Result saveModel(@RequestParam(value = "id", required = true) String id,
                     @RequestBody MultiValueMap<String, String> formData);
    @Operation(summary = "删除模型")
    @PostMapping(value = "/model/delete")
    Result deleteModel(@RequestParam(value = "id", required = true) String id);

    @Operation(summary = "根据Model部署流程")
    @GetMapping( value = "/model/deploy")
    Result deploy(@RequestParam(value = "modelId", required = true) String modelId);

    @Operation(summary = "获取已部署模型列表")
    @GetMapping( value = "/model/deployedlist")
    List<Map<String, Object>> listProcessDefinition();

    @Operation(summary = "获取模型名称")
    @GetMapping(value = "/model/name")
    String getMoldeInfo(@RequestParam(value = "modelId") String modelId);

    @Operation(summary = "导入:流程xml")
    @ResponseBody
    @RequestMapping(value = "/importModleXml", method = { RequestMethod.POST })
    Result importModleXml(@RequestParam(value = "modelName") String modelName,
                                 @RequestParam(value = "modelId") String modelId,
                                 @RequestParam(value = "files") MultipartFile files);

    @Operation(summary = "获取：包含正在运行的流程实例的流程定义")
    @RequestMapping(value = "/list/process-definition-has-instance", method = { RequestMethod.GET })
    @ResponseBody
    List<Map<String, Object>> listProcessDefinitionHasInstanceByKey(@RequestParam(value = "processDefinitionKey") String processDefinitionKey);

    /**
     * All four parameters are optional and arrive as null when absent; the two lists accept
     * repeated parameters or one comma-separated value, for example processInstanceIds=a,b giving
     * a two-element list.
     */
    @Parameters({
            @Parameter(name = "modelId", description = "流程模型Id", in = ParameterIn.QUERY),
            @Parameter(name = "targetProcessDefinitionId", description = "目标流程定义Id", in = ParameterIn.QUERY),
            @Parameter(name = "processInstanceIds", description = "流程实例的集合", in = ParameterIn.QUERY),
            @Parameter(name = "sourceProcessDefinitionIds", description = "源流程定义的集合", in = ParameterIn.QUERY)
    })
    @Operation(summary = "迁移：流程实例")
    @RequestMapping(value = "/migrate/process-instance", method = { RequestMethod.POST })
    ResponseResult migrateProcessInstance(@RequestParam(value = "modelId", required = false) String modelId,
                                          @RequestParam(value = "targetProcessDefinitionId", required = false) String targetProcessDefinitionId,
                                          @RequestParam(value = "processInstanceIds", required = false) List<String> processInstanceIds,
                                          @RequestParam(value = "sourceProcessDefinitionIds", required = false) List<String> sourceProcessDefinitionIds);


    @Operation(summary = "导出：导出流程定义的html图表")
    @GetMapping(value = "/getHtmlModelDiagram")
    String getModelHtmlDiagram(
            @Parameter(name = "modelId", description = "流程模型Id", in = ParameterIn.QUERY)
            @RequestParam(value = "modelId", required = true) String modelId);

    /**
     * Unlike the diagram export above, modelId is optional here, so an implementation receives
     * null when it is omitted.
     */
    @Operation(summary = "获取流程配置节点信息")
    @GetMapping(value = "/listFlowElements")
    String listFlowElements(
            @Parameter(name = "modelId", description = "流程模型Id", in = ParameterIn.QUERY)
            @RequestParam(value = "modelId", required = false) String modelId);

    /**
     * Uses the same revision/get path and required flowRevisionId as getFlowRevision in
     * FlowRemoteService, so both contracts describe the same call shape.
     */
    @Operation(summary = "获取流程版本模型，无模型则创建")
    @GetMapping(value = "/revision/get")
    FlowRevisionDTO getFlowRevision(
            @Parameter(name = "flowRevisionId",
                    description = "流程版本Id",
                    required = true)
            @RequestParam(value = "flowRevisionId",
                    required = true) String flowRevisionId);
}

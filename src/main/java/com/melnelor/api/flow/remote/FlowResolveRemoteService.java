/*
 * Declares an HTTP contract for exporting, importing and deploying models and for reading their
 * activities and attributes. Every method takes a required type parameter next to the model,
 * process or revision id it works on. All arguments are bound from request parameters, none from a
 * body, and the Swagger annotations only document them.
 */
package com.melnelor.api.flow.remote;

import com.melnelor.api.flow.dto.WfActivityDTO;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface FlowResolveRemoteService {

    /**
     * Unlike the GET on the same path in FlowRemoteService, this export is a POST and needs the
     * type as well as the model id.
     */
    @PostMapping(value = "exoprtModleXml")
    @Operation(summary = "导出模型")
    String exoprtModleXml(@Parameter(name = "type", description = "类型", required = true) @RequestParam(value = "type", required = true) String type,
                          @Parameter(name = "modelId", description = "模型id", required = true) @RequestParam(value = "modelId", required = true) String modelId);


    /**
     * The whole modelData, along with the name and process id, is passed as a request parameter,
     * so it must be sent in the query string or form-encoded; the result comes back as a plain
     * string.
     */
    @PostMapping(value = "importModelXml")
    @Operation(summary = "导入模型")
    String importModelXml(@Parameter(name = "type", description = "类型", required = true) @RequestParam(value = "type", required = true) String type,
                          @Parameter(name = "modelName", description = "流程类型", required = true) @RequestParam(value = "modelName", required = true) String modelName,
                          @Parameter(name = "wfProcessId", description = "流程id", required = true) @RequestParam(value = "wfProcessId", required = true) String wfProcessId,
                          @Parameter(name = "modelData", description = "模型数据", required = true) @RequestParam(value = "modelData", required = true) String modelData);


    @GetMapping(value = "listAllActivity")
    @Operation(summary = "获取所有活动")
    List<WfActivityDTO> listAllActivity(@Parameter(name = "type", description = "类型", required = true) @RequestParam(value = "type", required = true) String type,
                                        @Parameter(name = "flowRevisionId", description = "流程版本id", required = true) @RequestParam(value = "flowRevisionId", required = true) String flowRevisionId);

    @PostMapping(value = "deployProcess")
    @Operation(summary = "部署流程")
    String deployProcess(@Parameter(name = "type", description = "类型", required = true) @RequestParam(value = "type", required = true) String type,
                         @Parameter(name = "modelId", description = "模型id", required = true) @RequestParam(value = "modelId", required = true) String modelId);

    /**
     * Returns an untyped map of the model's attributes, so its keys are fixed only by the
     * implementation.
     */
    @GetMapping(value = "getModelMapById")
    @Operation(summary = "获取模型属性")
    Map<String, Object> getModelMapById(@Parameter(name = "type", description = "类型", required = true) @RequestParam(value = "type", required = true) String type,
                                        @Parameter(name = "modelId", description = "模型id", required = true) @RequestParam(value = "modelId", required = true) String modelId);

}

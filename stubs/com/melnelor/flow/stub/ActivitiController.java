/*
 * Part of the stand-in for the flow service: ActivitiRemoteService under /activiti, over FlowStore.
 * Models, deployments and process instances are only records in the store; no engine runs.
 */
package com.melnelor.flow.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.api.flow.dto.activiti.ModelDTO;
import com.melnelor.api.flow.dto.activiti.ModelProcessDTO;
import com.melnelor.api.flow.remote.ActivitiRemoteService;
import com.melnelor.common.response.impl.ResponseResult;
import com.melnelor.common.util.data.Result;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.util.HtmlUtils;

/**
 * Each endpoint reads or changes the shared FlowStore's maps and lists directly, so a model saved
 * or imported here is the one that deploy versions and that the diagram and element listings
 * parse, and any process-instance ids that migration moves are plain strings with nothing run.
 */
@RestController
@RequestMapping("/activiti")
public class ActivitiController implements ActivitiRemoteService {

	private final FlowStore store;

	private final ObjectMapper mapper;

	public ActivitiController(FlowStore store, ObjectMapper mapper) {
		this.store = store;
		this.mapper = mapper;
	}

	@Override
	public ObjectNode getEditorJson(String id) {
		FlowStore.Model model = store.models.get(id);
		ObjectNode json = mapper.createObjectNode().put("id", model.id).put("name", model.name);
		model.fields.forEach(json::put);
		return json;
	}

	@Override
	public List<ModelDTO> list() {
		return store.models.values().stream().map(model -> {
			ModelDTO dto = new ModelDTO();
			dto.setId(model.id);
			dto.setName(model.name);
			return dto;
		}).collect(Collectors.toList());
	}

	@Override
	public List<ModelProcessDTO> listModelProcessTree() {
		List<ModelProcessDTO> tree = new ArrayList<ModelProcessDTO>();
		store.models.values().forEach(model -> tree.add(node(model.id, model.name, null)));
		store.definitions.forEach(definition -> tree.add(node((String) definition.get("id"),
				(String) definition.get("name"), (String) definition.get("modelId"))));
		return tree;
	}

	private static ModelProcessDTO node(String id, String name, String parentId) {
		ModelProcessDTO node = new ModelProcessDTO();
		node.setId(id);
		node.setName(name);
		node.setParentId(parentId);
		return node;
	}

	@Override
	public Result saveModel(String id, MultiValueMap<String, String> formData) {
		FlowStore.Model model = store.models.computeIfAbsent(id, FlowStore.Model::new);
		model.fields = formData.toSingleValueMap();
		model.name = model.fields.getOrDefault("name", model.name);
		return FlowStore.result(new Result(), true, "model " + id + " saved");
	}

	@Override
	public Result deleteModel(String id) {
		boolean removed = store.models.remove(id) != null;
		return FlowStore.result(new Result(), removed, removed ? "model " + id + " deleted" : "no model " + id);
	}

	@Override
	public Result deploy(String modelId) {
		Map<String, Object> definition = store.deploy(modelId);
		return definition == null ? FlowStore.result(new Result(), false, "no model " + modelId)
				: FlowStore.result(new Result(), true, "deployed " + definition.get("id"));
	}

	@Override
	public List<Map<String, Object>> listProcessDefinition() {
		return store.definitions;
	}

	@Override
	public String getMoldeInfo(String modelId) {
		return store.models.get(modelId).name;
	}

	@Override
	public Result importModleXml(String modelName, String modelId, MultipartFile files) {
		FlowStore.Model model = store.models.computeIfAbsent(modelId, FlowStore.Model::new);
		model.name = modelName;
		model.xml = FlowStore.text(files);
		return FlowStore.result(new Result(), true, "model " + modelId + " imported");
	}

	@Override
	public List<Map<String, Object>> listProcessDefinitionHasInstanceByKey(String processDefinitionKey) {
		return store.definitions.stream().filter(definition -> processDefinitionKey.equals(definition.get("key"))
				&& !store.instances.getOrDefault(definition.get("id"), List.of()).isEmpty()).collect(Collectors.toList());
	}

	@Override
	public ResponseResult migrateProcessInstance(String modelId, String targetProcessDefinitionId,
			List<String> processInstanceIds, List<String> sourceProcessDefinitionIds) {
		String target = targetProcessDefinitionId != null ? targetProcessDefinitionId
				: store.definitions.stream().filter(definition -> definition.get("modelId").equals(modelId))
						.reduce((older, newer) -> newer).map(definition -> (String) definition.get("id")).orElse(null);
		if (target == null) {
			return FlowStore.result(new ResponseResult(), false, "no target process definition");
		}
		Set<String> moved = new LinkedHashSet<String>();
		if (processInstanceIds != null) {
			moved.addAll(processInstanceIds);
		} else if (sourceProcessDefinitionIds != null) {
			sourceProcessDefinitionIds.forEach(source -> moved.addAll(store.instances.getOrDefault(source, List.of())));
		}
		store.instances.values().forEach(held -> held.removeAll(moved));
		store.instances.computeIfAbsent(target, id -> new ArrayList<String>()).addAll(moved);
		return FlowStore.result(new ResponseResult(), true, moved.size() + " process instances moved to " + target);
	}

	@Override
	public String getModelHtmlDiagram(String modelId) {
		FlowStore.Model model = store.models.get(modelId);
		StringBuilder html = new StringBuilder("<html><body><h1>").append(HtmlUtils.htmlEscape(String.valueOf(model.name)))
				.append("</h1><ul>");
		for (WfActivityDTO activity : store.activities(modelId)) {
			html.append("<li>").append(HtmlUtils.htmlEscape(activity.getWfActivityId() + " "
					+ activity.getWfactivityName() + " (" + activity.getProperties().get("type") + ")")).append("</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	@Override
	public String listFlowElements(String modelId) {
		List<WfActivityDTO> activities = new ArrayList<WfActivityDTO>();
		if (modelId != null) {
			activities.addAll(store.activities(modelId));
		} else {
			store.models.keySet().forEach(id -> activities.addAll(store.activities(id)));
		}
		return mapper.valueToTree(activities).toString();
	}

	@Override
	public FlowRevisionDTO getFlowRevision(String flowRevisionId) {
		return store.revisionWithModel(flowRevisionId);
	}
}

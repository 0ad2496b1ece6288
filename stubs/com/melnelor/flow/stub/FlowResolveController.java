/*
 * Part of the stand-in for the flow service: FlowResolveRemoteService under /flow-resolve, over
 * FlowStore. Every engine type is answered from the same store.
 */
package com.melnelor.flow.stub;

import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.api.flow.remote.FlowResolveRemoteService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Creates, reads and deploys models in the same FlowStore, and takes activities from the model of
 * the stored revision.
 */
@RestController
@RequestMapping("/flow-resolve")
public class FlowResolveController implements FlowResolveRemoteService {

	private final FlowStore store;

	public FlowResolveController(FlowStore store) {
		this.store = store;
	}

	@Override
	public String exoprtModleXml(String type, String modelId) {
		return store.models.get(modelId).xml;
	}

	@Override
	public String importModelXml(String type, String modelName, String wfProcessId, String modelData) {
		return store.newModel(modelName, wfProcessId, modelData).id;
	}

	@Override
	public List<WfActivityDTO> listAllActivity(String type, String flowRevisionId) {
		return store.activities(store.revisions.get(flowRevisionId).getModelId());
	}

	@Override
	public String deployProcess(String type, String modelId) {
		return (String) store.deploy(modelId).get("id");
	}

	@Override
	public Map<String, Object> getModelMapById(String type, String modelId) {
		FlowStore.Model model = store.models.get(modelId);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("id", model.id);
		map.put("name", model.name);
		map.put("key", model.key);
		map.putAll(model.fields);
		return map;
	}
}

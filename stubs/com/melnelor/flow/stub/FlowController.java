/*
 * Part of the stand-in for the flow service: FlowRemoteService under /flow, over FlowStore.
 */
package com.melnelor.flow.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowDocumentDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.api.flow.helper.FlowHelper;
import com.melnelor.api.flow.remote.FlowRemoteService;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.data.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.dom4j.Element;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Keeps flows, revisions and documents in the shared FlowStore maps, and nothing is persisted
 * beyond the running process. Saves give a DTO a random UUID when its id is null and store that
 * same object, so the clone methods clear the id on the object passed in and save it under a new
 * key. A revision gets an empty model the first time revisionWithModel is reached, and activity
 * lists are parsed from that model's XML. searchFlow compares each filter parameter as a string
 * with the flow converted to a map, then pages it with a page number counted from 1.
 */
@RestController
@RequestMapping("/flow")
public class FlowController implements FlowRemoteService {

	private final FlowStore store;

	private final ObjectMapper mapper;

	public FlowController(FlowStore store, ObjectMapper mapper) {
		this.store = store;
		this.mapper = mapper;
	}

	@Override
	public FlowRevisionDTO createFlowRevisionByFlowId(String flowId) {
		FlowRevisionDTO revision = new FlowRevisionDTO();
		revision.setFlowId(flowId);
		return saveFlowRevision(revision);
	}

	@Override
	public FlowDTO saveFlow(FlowDTO flow) {
		if (flow.getId() == null) {
			flow.setId(FlowStore.newId());
		}
		store.flows.put(flow.getId(), flow);
		return flow;
	}

	@Override
	public FlowRevisionDTO saveFlowRevision(FlowRevisionDTO flowRevision) {
		if (flowRevision.getId() == null) {
			flowRevision.setId(FlowStore.newId());
		}
		store.revisions.put(flowRevision.getId(), flowRevision);
		return flowRevision;
	}

	@Override
	public FlowDTO getFlowById(String flowId) {
		return store.flows.get(flowId);
	}

	@Override
	public FlowDTO getFlowByName(String name) {
		return store.flows.values().stream().filter(flow -> name.equals(flow.getName())).findFirst().orElse(null);
	}

	@Override
	public Result removeFlowByIds(String[] flowIds) {
		return removed(store.flows, flowIds, "flows");
	}

	@Override
	public Result removeFlowRevisionByIds(String[] flowRevisionIds) {
		return removed(store.revisions, flowRevisionIds, "flow revisions");
	}

	private static Result removed(Map<String, ?> map, String[] ids, String what) {
		long count = Arrays.stream(ids).filter(id -> map.remove(id) != null).count();
		return FlowStore.result(new Result(), true, count + " " + what + " removed");
	}

	@Override
	public List<FlowDTO> listFlowByIds(String[] flowIds) {
		return Arrays.stream(flowIds).map(store.flows::get).filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<FlowRevisionDTO> listFlowRevisionByIds(String[] flowRevisionIds) {
		return Arrays.stream(flowRevisionIds).map(store.revisions::get).filter(Objects::nonNull).collect(Collectors.toList());
	}

	@Override
	public List<FlowRevisionDTO> listFlowRevisionByFlowIds(String[] flowIds) {
		List<String> ids = Arrays.asList(flowIds);
		return store.revisions.values().stream().filter(revision -> ids.contains(revision.getFlowId())).collect(Collectors.toList());
	}

	@Override
	public QueryResult<FlowDTO> searchFlow(QueryFilter filter) {
		Map<String, Object> params = filter.getParams() == null ? Map.of() : filter.getParams();
		List<FlowDTO> matches = store.flows.values().stream().filter(flow -> {
			Map<?, ?> properties = mapper.convertValue(flow, Map.class);
			return params.entrySet().stream().allMatch(param ->
					String.valueOf(properties.get(param.getKey())).equals(String.valueOf(param.getValue())));
		}).collect(Collectors.toList());
		QueryResult<FlowDTO> result = new QueryResult<FlowDTO>();
		result.setTotal(matches.size());
		Stream<FlowDTO> page = matches.stream();
		if (filter.getPageNo() != null && filter.getPageSize() != null) {
			page = page.skip((long) (filter.getPageNo() - 1) * filter.getPageSize()).limit(filter.getPageSize());
		}
		result.setList(page.collect(Collectors.toList()));
		return result;
	}

	@Override
	public FlowRevisionDTO getFlowRevisionById(String flowRevisionId) {
		return store.revisions.get(flowRevisionId);
	}

	@Override
	public FlowDTO cloneFlow(FlowDTO flow) {
		flow.setId(null);
		return saveFlow(flow);
	}

	@Override
	public FlowRevisionDTO cloneFlowRevision(FlowRevisionDTO flowRevision) {
		flowRevision.setId(null);
		return saveFlowRevision(flowRevision);
	}

	@Override
	public FlowRevisionDTO getFlowRevision(String flowRevisionId) {
		return store.revisionWithModel(flowRevisionId);
	}

	@Override
	public Map<String, Object> getFlowSummary(String flowRevisionId) {
		FlowRevisionDTO revision = store.revisions.get(flowRevisionId);
		FlowDTO flow = store.flows.get(revision.getFlowId());
		Map<String, Object> summary = new LinkedHashMap<String, Object>();
		summary.put("flowRevisionId", revision.getId());
		summary.put("flowId", revision.getFlowId());
		summary.put("flowName", flow == null ? null : flow.getName());
		summary.put("modelId", revision.getModelId());
		summary.put("activityCount", store.activities(revision.getModelId()).size());
		return summary;
	}

	@Override
	public FlowDTO getFlowInfo(String flowRevisionId) {
		return getFlowByFlowRevisionId(flowRevisionId);
	}

	@Override
	public List<FlowDTO> importFlow(MultipartFile[] files) {
		List<FlowDTO> flows = new ArrayList<FlowDTO>();
		for (MultipartFile file : files) {
			Element root = FlowStore.parse(FlowStore.text(file));
			FlowHelper.element2Flows(root).forEach(flow -> flows.add(saveFlow(flow)));
			FlowHelper.element2FlowRevisions(root).forEach(this::saveFlowRevision);
		}
		return flows;
	}

	@Override
	public String createWfProcessId(String flowRevisionId, String flowId) {
		return "process_" + flowId + "_" + flowRevisionId;
	}

	@Override
	public FlowRevisionDTO importFlowDefinition(String flowDefinitionAppId, String flowDefinitionId,
			String flowDefinitionVersionId, String flowRevisionId, String flowDefinitionContent) {
		FlowDocumentDTO document = new FlowDocumentDTO();
		document.setId(FlowStore.newId());
		document.setProcessAppId(flowDefinitionAppId);
		document.setProcessId(flowDefinitionId);
		document.setSnapshotId(flowDefinitionVersionId);
		document.setContent(flowDefinitionContent);
		store.documents.put(document.getId(), document);
		FlowRevisionDTO revision = store.revisionWithModel(flowRevisionId);
		store.models.get(revision.getModelId()).xml = flowDefinitionContent;
		return revision;
	}

	@Override
	public FlowDocumentDTO getFlowFlowDocumentById(String flowDocumentId) {
		return store.documents.get(flowDocumentId);
	}

	@Override
	public FlowDocumentDTO getFlowFlowDocumentBySnapshotId(String flowDocumentId) {
		return store.documents.values().stream().filter(document -> flowDocumentId.equals(document.getSnapshotId()))
				.findFirst().orElse(null);
	}

	@Override
	public FlowDTO setRiskBusinessEnable(String flowId, Integer enable) {
		return store.flows.get(flowId);
	}

	@Override
	public FlowDTO getFlowByFlowRevisionId(String flowRevisionId) {
		return store.flows.get(store.revisions.get(flowRevisionId).getFlowId());
	}

	@Override
	public String exoprtModleXml(String modelId) {
		return store.models.get(modelId).xml;
	}

	@Override
	public String importModelXml(String name, FlowRevisionDTO flowRevision) {
		saveFlowRevision(flowRevision);
		FlowStore.Model model = store.models.get(store.revisionWithModel(flowRevision.getId()).getModelId());
		model.name = name;
		return model.id;
	}

	@Override
	public List<WfActivityDTO> listAllActivityByFlowRevisionId(String flowRevisionId) {
		return store.activities(store.revisions.get(flowRevisionId).getModelId());
	}

	@Override
	public List<FlowDTO> saveFlowsXML(String xml) {
		List<FlowDTO> read = FlowHelper.element2Flows(FlowStore.parse(xml));
		Map<String, FlowDTO> readById = new HashMap<String, FlowDTO>();
		read.forEach(flow -> readById.put(flow.getId(), flow));
		List<FlowDTO> stored = read.stream().map(flow -> store.flows.get(flow.getId())).filter(Objects::nonNull)
				.collect(Collectors.toList());
		List<FlowDTO> saved = new ArrayList<FlowDTO>(FlowHelper.combineFlows(readById, stored));
		read.stream().filter(flow -> !store.flows.containsKey(flow.getId())).forEach(flow -> saved.add(saveFlow(flow)));
		return saved;
	}
}

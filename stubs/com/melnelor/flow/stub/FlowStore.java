/*
 * Part of the stand-in for the flow service: the in-memory store that its three controllers share.
 */
package com.melnelor.flow.stub;

import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowDocumentDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.common.util.data.Result;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FlowStore {

	/**
	 * A model of the engine: its XML text and the fields of its last model/save.
	 */
	static class Model {
		final String id;
		String name;
		String key;
		String xml;
		Map<String, String> fields = new LinkedHashMap<String, String>();

		Model(String id) {
			this.id = id;
		}
	}

	final Map<String, FlowDTO> flows = new LinkedHashMap<String, FlowDTO>();
	final Map<String, FlowRevisionDTO> revisions = new LinkedHashMap<String, FlowRevisionDTO>();
	final Map<String, FlowDocumentDTO> documents = new LinkedHashMap<String, FlowDocumentDTO>();
	final Map<String, Model> models = new LinkedHashMap<String, Model>();
	/** Deployed process definitions: id, key, name, version, modelId. */
	final List<Map<String, Object>> definitions = new ArrayList<Map<String, Object>>();
	/** Process definition id to the ids of the process instances that migration put on it. */
	final Map<String, List<String>> instances = new HashMap<String, List<String>>();

	static String newId() {
		return UUID.randomUUID().toString();
	}

	static <T extends Result> T result(T result, boolean success, String message) {
		result.setSuccess(success);
		result.setMessage(message);
		return result;
	}

	static Element parse(String xml) {
		try {
			return DocumentHelper.parseText(xml).getRootElement();
		} catch (DocumentException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static String text(MultipartFile file) {
		try {
			return new String(file.getBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	Model newModel(String name, String key, String xml) {
		Model model = new Model(newId());
		model.name = name;
		model.key = key;
		model.xml = xml;
		models.put(model.id, model);
		return model;
	}

	/**
	 * The stored revision; one with no model gets a new empty model named after it.
	 */
	FlowRevisionDTO revisionWithModel(String flowRevisionId) {
		FlowRevisionDTO revision = revisions.get(flowRevisionId);
		if (revision.getModelId() == null) {
			revision.setModelId(newModel(revision.getId(), null, null).id);
		}
		return revision;
	}

	/**
	 * Every element with an id directly inside a process element of the model's XML, sequence
	 * flows aside.
	 */
	List<WfActivityDTO> activities(String modelId) {
		List<WfActivityDTO> activities = new ArrayList<WfActivityDTO>();
		Model model = models.get(modelId);
		if (model != null && model.xml != null && !model.xml.isBlank()) {
			collectActivities(parse(model.xml), activities);
		}
		return activities;
	}

	private void collectActivities(Element element, List<WfActivityDTO> activities) {
		for (Element child : element.elements()) {
			if ("process".equals(element.getName()) && child.attributeValue("id") != null
					&& !"sequenceFlow".equals(child.getName())) {
				WfActivityDTO activity = new WfActivityDTO();
				activity.setWfActivityId(child.attributeValue("id"));
				activity.setWfactivityName(child.attributeValue("name"));
				activity.setProperties(Map.of("type", child.getName()));
				activities.add(activity);
			}
			collectActivities(child, activities);
		}
	}

	/**
	 * Deploys a new version of the model's process under its key, else its id; null when there is
	 * no such model.
	 */
	Map<String, Object> deploy(String modelId) {
		Model model = models.get(modelId);
		if (model == null) {
			return null;
		}
		String key = model.key != null ? model.key : model.id;
		long version = definitions.stream().filter(definition -> key.equals(definition.get("key"))).count() + 1;
		Map<String, Object> definition = new LinkedHashMap<String, Object>();
		definition.put("id", key + ":" + version);
		definition.put("key", key);
		definition.put("name", model.name);
		definition.put("version", version);
		definition.put("modelId", model.id);
		definitions.add(definition);
		return definition;
	}
}

/*
 * Drives every endpoint of the flow, Activiti and flow-resolve remote interfaces over HTTP with
 * TestRestTemplate, against a service started on a random port. Each test saves its own records
 * and reads them back, so it checks both the request shapes (paths, parameter names, multipart and
 * form bodies) and the data the responses carry. All tests share one application context, so
 * records stay in the service between tests; names, types and ids built from random UUIDs keep
 * searches and lists limited to the current test's data.
 */
package com.melnelor.api.flow.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowDocumentDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.flow.dto.WfActivityDTO;
import com.melnelor.api.flow.dto.activiti.ModelDTO;
import com.melnelor.api.flow.dto.activiti.ModelProcessDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.util.data.Result;
import com.melnelor.flow.stub.FlowServiceStandIn;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Sends requests shaped as the three remote interfaces declare them to the stand-in flow service
 * in stubs/, so that a broken binding of any contract fails here.
 */
@SpringBootTest(classes = FlowServiceStandIn.class, webEnvironment = WebEnvironment.RANDOM_PORT)
class RemoteServiceContractTest {

	/**
	 * One process with three flow nodes (start, approve, end) and one sequence flow; later tests
	 * expect exactly those three nodes, in this order, as activities and flow elements.
	 */
	private static final String BPMN = "<definitions xmlns=\"http://www.omg.org/spec/BPMN/20100524/MODEL\">"
			+ "<process id=\"leave\"><startEvent id=\"start\" name=\"Start\"/><userTask id=\"approve\" name=\"Approve\"/>"
			+ "<sequenceFlow id=\"s1\" sourceRef=\"start\" targetRef=\"approve\"/><endEvent id=\"end\"/></process></definitions>";

	/**
	 * Bound to the random port, so the paths below are relative to the running service.
	 */
	@Autowired
	private TestRestTemplate rest;

	/**
	 * Random UUID text, so a test's records cannot match those another test left in the shared
	 * service.
	 */
	private static String unique() {
		return UUID.randomUUID().toString();
	}

	/**
	 * No id is set; the save endpoint assigns one and returns it.
	 */
	private static FlowDTO flow(String name, String type) {
		FlowDTO flow = new FlowDTO();
		flow.setName(name);
		flow.setType(type);
		return flow;
	}

	/**
	 * Spring's form writer sends a resource as a file part only when it has a filename, and a
	 * plain ByteArrayResource has none, so the server would not bind it to a MultipartFile.
	 */
	private static ByteArrayResource file(String text) {
		return new ByteArrayResource(text.getBytes()) {
			@Override
			public String getFilename() {
				return "upload.xml";
			}
		};
	}

	/**
	 * Saves through the endpoint and returns the stored record with its assigned id; a null
	 * modelId is allowed here.
	 */
	private FlowRevisionDTO revision(String flowId, String modelId) {
		FlowRevisionDTO revision = new FlowRevisionDTO();
		revision.setFlowId(flowId);
		revision.setModelId(modelId);
		return rest.postForObject("/flow/saveFlowRevision", revision, FlowRevisionDTO.class);
	}

	/**
	 * The part names modelName, modelId and files must match the names the import endpoint binds.
	 */
	private Result importModel(String modelName, String modelId) {
		MultiValueMap<String, Object> upload = new LinkedMultiValueMap<String, Object>();
		upload.add("modelName", modelName);
		upload.add("modelId", modelId);
		upload.add("files", file(BPMN));
		return rest.postForObject("/activiti/importModleXml", upload, Result.class);
	}

	private static List<String> ids(FlowDTO[] flows) {
		return Arrays.stream(flows).map(FlowDTO::getId).collect(Collectors.toList());
	}

	@Test
	void flows() {
		// A fresh type makes the later search match exactly the two flows saved here.
		String type = unique();
		FlowDTO leave = rest.postForObject("/flow/saveFlow", flow("leave " + type, type), FlowDTO.class);
		FlowDTO travel = rest.postForObject("/flow/saveFlow", flow("travel " + type, type), FlowDTO.class);
		assertNotNull(leave.getId());
		assertEquals("leave " + type, rest.getForObject("/flow/getFlowById?flowId={id}", FlowDTO.class, leave.getId()).getName());
		assertEquals(travel.getId(), rest.getForObject("/flow/getFlowByName?flowName={name}", FlowDTO.class, "travel " + type).getId());
		String revisionId = revision(travel.getId(), null).getId();
		// The flowId parameter carries a revision id here, and the travel flow it belongs to comes
		// back.
		assertEquals(travel.getId(), rest.getForObject("/flow/getFlowInfo?flowId={id}", FlowDTO.class, revisionId).getId());
		assertEquals(travel.getId(), rest.getForObject("/flow/getFlowByFlowRevisionId?flowRevisionId={id}", FlowDTO.class, revisionId).getId());
		// Repeated flowIds parameters; the result keeps the requested order and the unknown id is
		// left out.
		assertEquals(List.of(travel.getId(), leave.getId()), ids(rest.postForObject(
				"/flow/listFlowByIds?flowIds={a}&flowIds=unknown&flowIds={b}", null, FlowDTO[].class, travel.getId(), leave.getId())));

		QueryFilter filter = new QueryFilter();
		filter.setParams(Map.of("type", type));
		filter.setPageNo(2);
		filter.setPageSize(1);
		// Page 2 of size 1 over two matches: total still counts 2 and the list holds only the
		// second flow saved, travel, so pages start at 1 and follow save order.
		Map<?, ?> page = rest.postForObject("/flow/searchFlow", filter, Map.class);
		assertEquals(2, page.get("total"));
		assertEquals(List.of(travel.getId()), ((List<?>) page.get("list")).stream().map(flow -> ((Map<?, ?>) flow).get("id")).collect(Collectors.toList()));

		// A clone gets a new id but keeps the source's name.
		FlowDTO clone = rest.postForObject("/flow/cloneFlow", leave, FlowDTO.class);
		assertNotEquals(leave.getId(), clone.getId());
		assertEquals(leave.getName(), clone.getName());
		assertEquals(leave.getId(), rest.postForObject("/flow/setRiskBusinessEnable?flowId={id}&enable=1", null, FlowDTO.class, leave.getId()).getId());
		// Both ids go in one comma-joined parameter, which binds as a list; the message begins
		// with the count removed.
		Result removed = rest.postForObject("/flow/removeFlowByIds?flowIds={a},{b}", null, Result.class, leave.getId(), clone.getId());
		assertTrue(removed.isSuccess());
		assertTrue(removed.getMessage().startsWith("2 "));
		// A removed flow gives an empty body, read as null.
		assertNull(rest.getForObject("/flow/getFlowById?flowId={id}", FlowDTO.class, leave.getId()));
	}

	@Test
	void flowRevisions() {
		FlowDTO flow = rest.postForObject("/flow/saveFlow", flow("revised", null), FlowDTO.class);
		FlowRevisionDTO created = rest.getForObject("/flow/createFlowRevisionByFlowId?flowId={id}", FlowRevisionDTO.class, flow.getId());
		FlowRevisionDTO saved = revision(flow.getId(), null);
		assertEquals(flow.getId(), created.getFlowId());
		assertEquals(saved.getId(), rest.getForObject("/flow/getFlowRevisionById?flowRevisionId={id}", FlowRevisionDTO.class, saved.getId()).getId());
		// Comma-joined ids again, this time for revisions: created and saved both come back.
		assertEquals(2, rest.postForObject("/flow/listFlowRevisionByIds?flowRevisionIds={a},{b}", null,
				FlowRevisionDTO[].class, created.getId(), saved.getId()).length);
		FlowRevisionDTO clone = rest.postForObject("/flow/cloneFlowRevision", saved, FlowRevisionDTO.class);
		assertNotEquals(saved.getId(), clone.getId());
		// Three revisions belong to the flow (created, saved and the clone); the id other matches
		// none.
		assertEquals(3, rest.postForObject("/flow/listFlowRevisionByFlowIds?flowIds={id}&flowIds=other", null,
				FlowRevisionDTO[].class, flow.getId()).length);

		// The revision was saved without a model, yet this read returns a modelId; the next line
		// shows it is kept on the stored revision.
		String modelId = rest.getForObject("/flow/revision/get?flowRevisionId={id}", FlowRevisionDTO.class, saved.getId()).getModelId();
		assertNotNull(modelId);
		assertEquals(modelId, rest.getForObject("/flow/getFlowRevisionById?flowRevisionId={id}", FlowRevisionDTO.class, saved.getId()).getModelId());
		Map<?, ?> summary = rest.getForObject("/flow/revision/getFlowSummary?flowRevisionId={id}", Map.class, saved.getId());
		assertEquals("revised", summary.get("flowName"));
		assertEquals(modelId, summary.get("modelId"));

		// Removing created and clone leaves only saved, as the count of 1 below confirms.
		Result removed = rest.postForObject("/flow/removeFlowRevisionByIds?flowRevisionIds={a}&flowRevisionIds={b}", null,
				Result.class, created.getId(), clone.getId());
		assertTrue(removed.getMessage().startsWith("2 "));
		assertEquals(1, rest.postForObject("/flow/listFlowRevisionByFlowIds?flowIds={id}", null, FlowRevisionDTO[].class, flow.getId()).length);
	}

	@Test
	void flowsImportedAsXml() {
		String id = unique();
		MultiValueMap<String, Object> files = new LinkedMultiValueMap<String, Object>();
		// The first file has a flow with an explicit id and timeLimit 4, plus a revision of that
		// flow.
		files.add("files", file("<root><flows><flow><id>" + id + "</id><name>first</name><timeLimit>4</timeLimit></flow></flows>"
				+ "<flow-revisions><flow-revision><id>r-" + id + "</id><flowId>" + id + "</flowId></flow-revision></flow-revisions></root>"));
		// Both files use the one part name files; the second flow has no id and gets one assigned.
		files.add("files", file("<root><flows><flow><name>second</name></flow></flows></root>"));
		FlowDTO[] imported = rest.postForObject("/flow/importFlow", files, FlowDTO[].class);
		// Imported flows come back in file order, across both files.
		assertEquals(List.of("first", "second"), Arrays.stream(imported).map(FlowDTO::getName).collect(Collectors.toList()));
		// Revisions inside an imported file are stored too, not only the flows.
		assertEquals(id, rest.getForObject("/flow/getFlowRevisionById?flowRevisionId=r-{id}", FlowRevisionDTO.class, id).getFlowId());

		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_XML);
		// Plain XML body sent as application/xml; the first flow edits the stored one by id,
		// giving only desc.
		FlowDTO[] saved = rest.postForObject("/flow/flow/save/xml", new HttpEntity<String>("<root><flows>"
				+ "<flow><id>" + id + "</id><desc>edited</desc></flow><flow><name>third</name></flow></flows></root>", headers), FlowDTO[].class);
		assertEquals(2, saved.length);
		FlowDTO stored = rest.getForObject("/flow/getFlowById?flowId={id}", FlowDTO.class, id);
		// The merge keeps name first and timeLimit 4.0 from the stored flow and takes desc from
		// the edit; the text 4 was read as the Double 4.0.
		assertEquals(List.of("first", "edited", 4.0), Arrays.asList(stored.getName(), stored.getDesc(), stored.getTimeLimit()));
		// The flow without an id is saved as a new record.
		assertNotNull(rest.getForObject("/flow/getFlowById?flowId={id}", FlowDTO.class, saved[1].getId()));
	}

	@Test
	void flowDefinitionsAndDocuments() {
		// The flow id f need not name a saved flow for these calls.
		FlowRevisionDTO revision = revision("f", null);
		// The process id is built as process_, the flow id, an underscore, then the revision id.
		assertEquals("process_f_" + revision.getId(), rest.getForObject(
				"/flow/createWfProcessId?flowRevisionId={r}&flowId=f", String.class, revision.getId()));
		String snapshot = unique();
		// URL-encoded form fields; the random version id is the snapshot id the document is looked
		// up by below.
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("flowDefinitionAppId", "app");
		form.add("flowDefinitionId", "leave");
		form.add("flowDefinitionVersionId", snapshot);
		form.add("flowRevisionId", revision.getId());
		form.add("flowDefinitionContent", BPMN);
		// Importing the definition links a model to the revision.
		assertNotNull(rest.postForObject("/flow/importFlowDefinition", form, FlowRevisionDTO.class).getModelId());
		FlowDocumentDTO document = rest.postForObject("/flow/getFlowFlowDocumentBySnapshotId?processSnapshotId={s}", null, FlowDocumentDTO.class, snapshot);
		// The document keeps app id, definition id and content unchanged.
		assertEquals(List.of("app", "leave", BPMN), List.of(document.getProcessAppId(), document.getProcessId(), document.getContent()));
		assertEquals(snapshot, rest.postForObject("/flow/getFlowFlowDocumentById?flowDocumentId={id}", null,
				FlowDocumentDTO.class, document.getId()).getSnapshotId());
	}

	@Test
	void revisionModelXml() {
		FlowRevisionDTO revision = revision("f", null);
		// With a name and a revision body, the endpoint creates a model, returns its id and links
		// it to the revision.
		String modelId = rest.postForObject("/flow/exoprtModleXml?name=Leave", revision, String.class);
		assertEquals(modelId, rest.getForObject("/flow/getFlowRevisionById?flowRevisionId={id}", FlowRevisionDTO.class, revision.getId()).getModelId());
		assertEquals("Leave", rest.getForObject("/activiti/model/name?modelId={id}", String.class, modelId));
		importModel("Leave", modelId);
		// After the BPMN is imported into that model, exporting by modelId returns the same text.
		assertEquals(BPMN, rest.getForObject("/flow/exoprtModleXml?modelId={id}", String.class, modelId));
		WfActivityDTO[] activities = rest.getForObject("/flow/listAllActivityByFlowRevisionId?flowRevisionId={id}", WfActivityDTO[].class, revision.getId());
		// Activities follow document order; the sequence flow is not one of them.
		assertEquals(List.of("start", "approve", "end"), Arrays.stream(activities).map(WfActivityDTO::getWfActivityId).collect(Collectors.toList()));
		assertEquals("Approve", activities[1].getWfactivityName());
		assertEquals("userTask", activities[1].getProperties().get("type"));
	}

	@Test
	void models() {
		String id = unique();
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("name", "Leave");
		form.add("description", "first");
		// Two values for one field; the model's JSON keeps only the first.
		form.add("description", "second");
		assertTrue(rest.postForObject("/activiti/model/save?id={id}", form, Result.class, id).isSuccess());
		Map<?, ?> json = rest.getForObject("/activiti/model/json?id={id}", Map.class, id);
		assertEquals(List.of(id, "Leave", "first"), Arrays.asList(json.get("id"), json.get("name"), json.get("description")));
		assertTrue(Arrays.stream(rest.getForObject("/activiti/model/list", ModelDTO[].class)).anyMatch(model -> id.equals(model.getId())));

		// Importing XML into an existing model replaces its name.
		assertTrue(importModel("Renamed", id).isSuccess());
		assertEquals("Renamed", rest.getForObject("/activiti/model/name?modelId={id}", String.class, id));

		assertTrue(rest.postForObject("/activiti/model/delete?id={id}", null, Result.class, id).isSuccess());
		// A second delete of the same id reports failure with a message instead of an HTTP error.
		Result again = rest.postForObject("/activiti/model/delete?id={id}", null, Result.class, id);
		assertFalse(again.isSuccess());
		assertNotNull(again.getMessage());
		// Without the id parameter the save request is rejected with 400.
		assertEquals(HttpStatus.BAD_REQUEST, rest.postForEntity("/activiti/model/save", form, String.class).getStatusCode());
	}

	@Test
	void deployment() {
		String id = unique();
		// A model that has only a name is enough to deploy.
		rest.postForObject("/activiti/model/save?id={id}", new LinkedMultiValueMap<String, String>(Map.of("name", List.of("Leave"))), Result.class, id);
		assertTrue(rest.getForObject("/activiti/model/deploy?modelId={id}", Result.class, id).isSuccess());
		// Each deploy adds a new definition under the model id as key, so two deploys give
		// versions 1 and 2.
		assertTrue(rest.getForObject("/activiti/model/deploy?modelId={id}", Result.class, id).isSuccess());
		assertFalse(rest.getForObject("/activiti/model/deploy?modelId=unknown", Result.class).isSuccess());
		List<?> versions = Arrays.stream(rest.getForObject("/activiti/model/deployedlist", Map[].class))
				.filter(definition -> id.equals(definition.get("key"))).map(definition -> definition.get("version")).collect(Collectors.toList());
		assertEquals(List.of(1, 2), versions);
		// The model node comes first with a null parent, then each definition as model id, a colon
		// and the version, with the model as parent; string concatenation prints a null parent as
		// null.
		List<String> tree = Arrays.stream(rest.getForObject("/activiti/model/modelAndProcessList", ModelProcessDTO[].class))
				.filter(node -> node.getId().startsWith(id)).map(node -> node.getId() + "<" + node.getParentId()).collect(Collectors.toList());
		assertEquals(List.of(id + "<null", id + ":1<" + id, id + ":2<" + id), tree);

		// Moves instances p1 and p2 onto version 1.
		Map<?, ?> moved = rest.postForObject("/activiti/migrate/process-instance?targetProcessDefinitionId={id}:1&processInstanceIds=p1,p2",
				null, Map.class, id);
		assertEquals(true, moved.get("success"));
		// No target is given, so the instances of version 1 go to the model's newest definition,
		// version 2; the message starts with the count moved.
		moved = rest.postForObject("/activiti/migrate/process-instance?modelId={id}&sourceProcessDefinitionIds={id}:1", null, Map.class, id, id);
		assertTrue(((String) moved.get("message")).startsWith("2 "));
		Map<?, ?>[] holding = rest.getForObject("/activiti/list/process-definition-has-instance?processDefinitionKey={id}", Map[].class, id);
		// Only version 2 still holds instances after the move.
		assertEquals(List.of(id + ":2"), Arrays.stream(holding).map(definition -> definition.get("id")).collect(Collectors.toList()));
		// An unknown model yields no target, so success is false.
		assertEquals(false, rest.postForObject("/activiti/migrate/process-instance?modelId=unknown", null, Map.class).get("success"));
	}

	@Test
	void modelViews() throws Exception {
		// Read through the Activiti path, the revision already carries a model id, which the
		// import below fills.
		FlowRevisionDTO revision = rest.getForObject("/activiti/revision/get?flowRevisionId={id}", FlowRevisionDTO.class, revision("f", null).getId());
		// The ampersand in the name checks HTML escaping in the diagram.
		importModel("Leave & travel", revision.getModelId());
		String html = rest.getForObject("/activiti/getHtmlModelDiagram?modelId={id}", String.class, revision.getModelId());
		assertTrue(html.contains("Leave &amp; travel"));
		// Each activity is listed as id, name and type in parentheses.
		assertTrue(html.contains("approve Approve (userTask)"));
		String elements = rest.getForObject("/activiti/listFlowElements?modelId={id}", String.class, revision.getModelId());
		// One JSON array entry per flow node, three in all.
		assertEquals(3, new ObjectMapper().readTree(elements).size());
		// Without modelId the elements of every stored model are listed.
		assertTrue(rest.getForObject("/activiti/listFlowElements", String.class).contains("\"approve\""));
	}

	@Test
	void modelsByEngineType() {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
		form.add("type", "activiti");
		form.add("modelName", "Leave");
		form.add("wfProcessId", "leave-" + unique());
		form.add("modelData", BPMN);
		// The type parameter selects the engine; importing returns the new model id.
		String modelId = rest.postForObject("/flow-resolve/importModelXml", form, String.class);
		assertEquals(BPMN, rest.postForObject("/flow-resolve/exoprtModleXml?type=activiti&modelId={id}", null, String.class, modelId));
		String revisionId = revision("f", modelId).getId();
		assertEquals(3, rest.getForObject("/flow-resolve/listAllActivity?type=activiti&flowRevisionId={id}", WfActivityDTO[].class, revisionId).length);
		// Deploying uses wfProcessId as key, so the first deployment's id is that key followed by
		// :1.
		assertEquals(form.getFirst("wfProcessId") + ":1", rest.postForObject("/flow-resolve/deployProcess?type=activiti&modelId={id}", null, String.class, modelId));
		Map<?, ?> model = rest.getForObject("/flow-resolve/getModelMapById?type=activiti&modelId={id}", Map.class, modelId);
		assertEquals(List.of(modelId, "Leave", form.getFirst("wfProcessId")), Arrays.asList(model.get("id"), model.get("name"), model.get("key")));
		// Without type the request is rejected with 400.
		assertEquals(HttpStatus.BAD_REQUEST, rest.postForEntity("/flow-resolve/exoprtModleXml?modelId={id}", null, String.class, modelId).getStatusCode());
	}
}

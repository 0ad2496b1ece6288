/*
 * Checks FlowHelper's XML conversions for flows, flow revisions and number rules, and how it
 * merges edited records over stored ones. The write-and-read test builds XML in memory, turns it
 * into text and parses that text again before reading, so only what reaches the XML text survives.
 * The merge test checks that the stored list keeps its order and size, and that edited values are
 * copied into the stored objects themselves, leaving stored values in place where the edit holds
 * null.
 */
package com.melnelor.api.flow.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.number.dto.NumberRuleDTO;

import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.jupiter.api.Test;

class FlowHelperTest {

	private static FlowDTO flow(String id, String name, Double timeLimit) {
		FlowDTO flow = new FlowDTO();
		flow.setId(id);
		flow.setName(name);
		flow.setTimeLimit(timeLimit);
		return flow;
	}

	private static FlowRevisionDTO revision(String id, String flowId, String modelId) {
		FlowRevisionDTO revision = new FlowRevisionDTO();
		revision.setId(id);
		revision.setFlowId(flowId);
		revision.setModelId(modelId);
		return revision;
	}

	@Test
	void flowsAndRevisionsAreWrittenAndReadBack() throws Exception {
		Element root = DocumentHelper.createElement("root");
		// flows2Elements hands back the element it was given, so revisions can be written under
		// the same root next.
		assertSame(root, FlowHelper.flows2Elements(root, List.of(flow("f1", "leave", 2.5), flow("f2", "travel", null))));
		FlowHelper.flowRevisions2Elements(root, List.of(revision("r1", "f1", "m1")));

		// Reading from reparsed text rather than the in-memory tree proves the values survive
		// serialization.
		Element read = DocumentHelper.parseText(root.asXML()).getRootElement();
		// The first flow never had desc set, so no desc child is written; null properties leave no
		// element behind.
		assertNull(read.element("flows").element("flow").element("desc"));
		List<FlowDTO> flows = FlowHelper.element2Flows(read);
		assertEquals(2, flows.size());
		assertEquals("leave", flows.get(0).getName());
		// The text 2.5 is converted back to the Double type of timeLimit.
		assertEquals(2.5, flows.get(0).getTimeLimit());
		assertEquals("f2", flows.get(1).getId());
		// f2's null timeLimit wrote nothing, so it reads back as null rather than as the text
		// "null".
		assertNull(flows.get(1).getTimeLimit());
		FlowRevisionDTO revision = FlowHelper.element2FlowRevisions(read).get(0);
		assertEquals(List.of("r1", "f1", "m1"), List.of(revision.getId(), revision.getFlowId(), revision.getModelId()));

		// A root without flows or flow-revisions children yields empty lists, not null and not an
		// exception.
		Element empty = DocumentHelper.createElement("root");
		assertTrue(FlowHelper.element2Flows(empty).isEmpty());
		assertTrue(FlowHelper.element2FlowRevisions(empty).isEmpty());
	}

	@Test
	void numberRulesAreReadFromFlowRules() throws Exception {
		Element root = DocumentHelper.parseText("<root><flow-rules>"
				+ "<flow-rule><id>n1</id><name>project</name></flow-rule>"
				+ "<flow-rule><id>n2</id><name>case</name><unknown>x</unknown></flow-rule>"
				+ "</flow-rules></root>").getRootElement();
		// The second rule carries an unknown child element; it is skipped and both rules still
		// come back.
		List<NumberRuleDTO> rules = FlowHelper.element2NumberRules(root);
		assertEquals(2, rules.size());
		assertEquals("project", rules.get(0).getName());
		assertEquals("n2", rules.get(1).getId());
		assertTrue(FlowHelper.element2NumberRules(DocumentHelper.createElement("root")).isEmpty());
	}

	@Test
	void editedValuesAreCombinedOverStoredOnes() {
		// The edit has no timeLimit, so the stored 3.0 must survive the merge.
		FlowDTO edited = flow("f2", "renamed", null);
		edited.setDesc("new desc");
		FlowDTO stored = flow("f2", "travel", 3.0);
		// f9 appears only in the edits and is not added: the result has exactly the stored
		// entries, in stored order.
		List<FlowDTO> flows = FlowHelper.combineFlows(Map.of("f2", edited, "f9", flow("f9", "only new", null)),
				List.of(flow("f1", "leave", 1.0), stored));
		assertEquals(2, flows.size());
		assertEquals("leave", flows.get(0).getName());
		assertEquals(1.0, flows.get(0).getTimeLimit());
		// The merged entry is the stored object itself, changed in place, not a copy.
		assertSame(stored, flows.get(1));
		assertEquals("renamed", stored.getName());
		assertEquals("new desc", stored.getDesc());
		assertEquals(3.0, stored.getTimeLimit());

		// The edited r2 has a null flowId, so the stored f1 is kept while its modelId m2 becomes
		// m9.
		List<FlowRevisionDTO> revisions = FlowHelper.combineFlowRevisions(Map.of("r2", revision("r2", null, "m9")),
				List.of(revision("r1", "f1", "m1"), revision("r2", "f1", "m2")));
		assertEquals("m1", revisions.get(0).getModelId());
		assertEquals("m9", revisions.get(1).getModelId());
		assertEquals("f1", revisions.get(1).getFlowId());
	}
}

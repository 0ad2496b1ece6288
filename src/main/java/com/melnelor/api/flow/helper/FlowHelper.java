/*
 * Static helpers that move flow and flow-revision lists to and from dom4j XML and merge updated
 * copies into existing lists. Writers add a single wrapper element under the given element, with
 * one child per item built by XmlUtil.object2Element. Readers find the same wrapper under root and
 * build one DTO per child, returning an empty list when the wrapper is absent. The combine methods
 * walk the old list and look up each entry's new copy by id.
 */
package com.melnelor.api.flow.helper;

import com.melnelor.api.flow.dto.FlowDTO;
import com.melnelor.api.flow.dto.FlowRevisionDTO;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.common.util.XmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public class FlowHelper {

	
	/**
	 * Returns the element passed in, not the new flows wrapper; an empty list still adds an empty
	 * flows element.
	 */
	public static Element flows2Elements(Element element, List<FlowDTO> flows) {
		Element flowsElement =  element.addElement("flows");
		for (FlowDTO flow : flows) {
			XmlUtil.object2Element(flowsElement,flow,"flow");
		}
		return element;
	}
	
	public static Element flowRevisions2Elements(Element element, List<FlowRevisionDTO> flowRevisions) {
		Element flowRevisionsElement =  element.addElement("flow-revisions");
		for (FlowRevisionDTO flowRevision : flowRevisions) {
			XmlUtil.object2Element(flowRevisionsElement,flowRevision,"flow-revision");
		}
		return element;
	}

	@SuppressWarnings("unchecked")
	public static List<FlowDTO> element2Flows(Element root) {
		List<FlowDTO> flows = new ArrayList<FlowDTO>();
		Element flowsElement = root.element("flows");
		if(flowsElement == null){
			return flows;
		}
		List<Element> elements = flowsElement.elements("flow");
		for (Element element : elements) {
			FlowDTO flow = new FlowDTO();
			// The object returned by element2Object is what gets added, not necessarily the fresh
			// instance passed in.
			flow = (FlowDTO) XmlUtil.element2Object(element,flow);
			flows.add(flow);
		}
		return flows;
	}
	
	@SuppressWarnings("unchecked")
	public static List<NumberRuleDTO> element2NumberRules(Element root) {
		List<NumberRuleDTO> rules = new ArrayList<NumberRuleDTO>();
		Element rulesElement = root.element("flow-rules");
		if(rulesElement == null){
			return rules;
		}
		List<Element> elements = rulesElement.elements("flow-rule");
		for (Element element : elements) {
			NumberRuleDTO ruleDTO = new NumberRuleDTO();
			// Here the return value is discarded and ruleDTO itself is added, so the result
			// depends on element2Object filling the object passed to it.
			XmlUtil.element2Object(element,ruleDTO);
			rules.add(ruleDTO);
		}
		return rules;
	}
	
	@SuppressWarnings("unchecked")
	public static List<FlowRevisionDTO> element2FlowRevisions(Element root) {
		List<FlowRevisionDTO> flowRevisions = new ArrayList<FlowRevisionDTO>();
		Element flowRevisionsElement = root.element("flow-revisions");
		if(flowRevisionsElement == null){
			return flowRevisions;
		}
		List<Element> elements = flowRevisionsElement.elements("flow-revision");
		for (Element element : elements) {
			FlowRevisionDTO flowRevision = new FlowRevisionDTO();
			flowRevision = (FlowRevisionDTO) XmlUtil.element2Object(element,flowRevision);
			flowRevisions.add(flowRevision);
		}
		return flowRevisions;
	}
	
	
	public static List<FlowDTO> combineFlows(Map<String,FlowDTO> newFlowMap,List<FlowDTO> oldFlows) {
		List<FlowDTO> result = new ArrayList<FlowDTO>();
		for (FlowDTO flow : oldFlows) {
			// When no new flow has this id, null is passed to combineObj. The result keeps one
			// entry per old flow in the old order, and new flows whose ids are absent from
			// oldFlows are not added.
			FlowDTO newFlow = newFlowMap.get(flow.getId());
			FlowDTO targetFlow = (FlowDTO) XmlUtil.combineObj(newFlow, flow);
			result.add(targetFlow);
		}
		return result;
	}
	
	public static List<FlowRevisionDTO> combineFlowRevisions(Map<String,FlowRevisionDTO> newFlowRevisionMap,List<FlowRevisionDTO> oldFlowRevisions) {
		List<FlowRevisionDTO> result = new ArrayList<FlowRevisionDTO>();
		for (FlowRevisionDTO flowRevision : oldFlowRevisions) {
			FlowRevisionDTO newFlowRevision = newFlowRevisionMap.get(flowRevision.getId());
			FlowRevisionDTO targetFlowRevision = (FlowRevisionDTO) XmlUtil.combineObj(newFlowRevision, flowRevision);
			result.add(targetFlowRevision);
		}
		return result;
	}
}

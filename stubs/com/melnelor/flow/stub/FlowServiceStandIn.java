/*
 * Stand-in for the flow service: a plain in-memory web app that serves FlowRemoteService under
 * /flow, ActivitiRemoteService under /activiti and FlowResolveRemoteService under /flow-resolve,
 * so that the contracts can be called and tested without the real service.
 */
package com.melnelor.flow.stub;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FlowServiceStandIn {

	public static void main(String[] args) {
		SpringApplication.run(FlowServiceStandIn.class, args);
	}
}

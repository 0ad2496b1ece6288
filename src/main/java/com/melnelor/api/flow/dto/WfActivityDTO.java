/*
 * Serializable bean carrying a workflow activity's id and name, plus an open map of extra
 * properties.
 */
package com.melnelor.api.flow.dto;

import java.io.Serializable;
import java.util.Map;

public class WfActivityDTO implements Serializable {

    private static final long serialVersionUID = 912005356290912474L;

    private String wfActivityId;

    private String wfactivityName;

    /**
     * Values are typed as Object, so readers must cast them. The map is stored as given, and Java
     * serialization fails if any value in it is not serializable.
     */
    private Map<String, Object> properties;
    
    public String getWfActivityId() {
        return wfActivityId;
    }

    public void setWfActivityId(String wfActivityId) {
        this.wfActivityId = wfActivityId;
    }

    public String getWfactivityName() {
        return wfactivityName;
    }

    public void setWfactivityName(String wfactivityName) {
        this.wfactivityName = wfactivityName;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}

package com.melnelor.common.util.data;

import java.io.Serializable;

/**
 * Marks the records that the flow service hands between its parts and its callers.
 */
public interface DistSerializable extends Serializable {

}

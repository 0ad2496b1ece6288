package com.melnelor.common.util;

import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Element;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Moves bean properties to and from XML elements: one child element a property, its text the
 * value. Only properties with both a getter and a setter take part.
 */
public class XmlUtil {

	/**
	 * Adds a child element name under parent, holding one element per non-null property of obj,
	 * and returns that new element.
	 */
	public static Element object2Element(Element parent, Object obj, String name) {
		Element element = parent.addElement(name);
		propertyValues(obj).forEach((property, value) -> element.addElement(property).setText(String.valueOf(value)));
		return element;
	}

	/**
	 * Sets each property of obj from the child element of the same name, converting the text to
	 * the property's type, and returns obj. Children that name no property are passed over.
	 */
	public static Object element2Object(Element element, Object obj) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(obj);
		for (Element child : element.elements()) {
			if (bean.isWritableProperty(child.getName())) {
				bean.setPropertyValue(child.getName(), child.getText());
			}
		}
		return obj;
	}

	/**
	 * Copies each non-null property of newObj onto oldObj and returns oldObj; a null newObj leaves
	 * oldObj as it is.
	 */
	public static Object combineObj(Object newObj, Object oldObj) {
		if (newObj != null) {
			PropertyAccessorFactory.forBeanPropertyAccess(oldObj).setPropertyValues(propertyValues(newObj));
		}
		return oldObj;
	}

	private static Map<String, Object> propertyValues(Object obj) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(obj);
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			Object value = property.getReadMethod() != null && property.getWriteMethod() != null
					? bean.getPropertyValue(property.getName()) : null;
			if (value != null) {
				values.put(property.getName(), value);
			}
		}
		return values;
	}
}

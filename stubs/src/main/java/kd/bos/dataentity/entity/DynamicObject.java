// Stand-in of the host platform, not its real code.
package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * A data row: named values, references (a nested row or a bare id) and entries (collections).
 * A dotted name reads through references and entries, and "ref.id" of a bare id is that id.
 */
public class DynamicObject extends LinkedHashMap<String, Object> {

	private final DynamicObjectType type;

	public DynamicObject(DynamicObjectType type) {
		this.type = type;
	}

	public DynamicObjectType getDynamicObjectType() {
		return type;
	}

	@Override
	public Object get(Object key) {
		String name = (String) key;
		int dot = name.indexOf('.');
		if (containsKey(name) || dot < 0) {
			return super.get(name);
		}
		Object head = super.get(name.substring(0, dot));
		String rest = name.substring(dot + 1);
		return head instanceof DynamicObject ? ((DynamicObject) head).get(rest) : "id".equals(rest) ? head : null;
	}

	public void set(String name, Object value) {
		put(name, value);
	}

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public long getLong(String name) {
		Object value = get(name);
		return value == null ? 0 : ((Number) value).longValue();
	}

	public BigDecimal getBigDecimal(String name) {
		Object value = get(name);
		return value == null ? null : new BigDecimal(value.toString());
	}

	public DynamicObject getDynamicObject(String name) {
		Object value = get(name);
		if (value == null || value instanceof DynamicObject) {
			return (DynamicObject) value;
		}
		DynamicObject reference = new DynamicObject(new DynamicObjectType(name));
		reference.set("id", value);
		return reference;
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		return (DynamicObjectCollection) get(name);
	}
}
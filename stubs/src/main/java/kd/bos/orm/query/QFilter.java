// Stand-in of the host platform, not its real code.
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * A condition on a row's field: "=", "!=", ">", "in" or "not in"; and/or join more conditions to
 * this one, folded left to right. A missing value passes no condition; numbers compare by value.
 */
public class QFilter {

	private final String property;
	private final String cp;
	private final Object value;
	private final List<Object[]> nests = new ArrayList<>();

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public QFilter and(QFilter filter) {
		nests.add(new Object[] {"and", filter});
		return this;
	}

	public QFilter or(QFilter filter) {
		nests.add(new Object[] {"or", filter});
		return this;
	}

	public boolean test(DynamicObject row) {
		boolean result = holds(row.get(property));
		for (Object[] nest : nests) {
			boolean next = ((QFilter) nest[1]).test(row);
			result = "and".equals(nest[0]) ? result && next : result || next;
		}
		return result;
	}

	private boolean holds(Object field) {
		if (field == null) {
			return false;
		}
		if (cp.endsWith("in")) {
			boolean found = false;
			for (Object item : (Collection<?>) value) {
				found |= compare(field, item) == 0;
			}
			return found != cp.startsWith("not");
		}
		int c = compare(field, value);
		return "=".equals(cp) ? c == 0 : "!=".equals(cp) ? c != 0 : c > 0;
	}

	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		}
		return a.toString().compareTo(String.valueOf(b));
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(" + property + " " + cp + " " + value);
		for (Object[] nest : nests) {
			text.append(" ").append(nest[0]).append(" ").append(nest[1]);
		}
		return text.append(")").toString();
	}
}
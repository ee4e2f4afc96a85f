// Stand-in of the host platform, not its real code.
package kd.bos.stub;

import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.list.ListDataProvider;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * The host's part: opens one plug-in on a JSON data file, fires its events in the host's order and
 * prints what it did. The data file holds rows per entity, "params" (app id, then key), "user" and
 * "malauthority" (user id, then org ids). The data is also the store that the data services use.
 */
public class Main {

	private static final List<String> OPTIONS = List.of("app", "entity", "id", "focus", "click", "op");

	public static DynamicObject data;
	public static final List<String> out = new ArrayList<>();

	/** Usage: DATA.json PLUGIN-CLASS [app=ID] [entity=ENTITY] [id=BILL] [focus=ROW] [click=FIELD] [op=KEY] [PARAM=VALUE...] */
	public static void main(String[] args) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		String printed = run(json, Arrays.copyOfRange(args, 1, args.length));
		new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8").println(printed);
	}

	/** Opens plug-in args[0] with key=value options; a key that is not an option is a custom parameter. */
	public static String run(String json, String... args) throws Exception {
		out.clear();
		data = (DynamicObject) convert("data", new ObjectMapper().readValue(json, Map.class));
		Map<String, String> options = new HashMap<>();
		Map<String, Object> custom = new HashMap<>();
		for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
			String[] pair = arg.split("=", 2);
			if (OPTIONS.contains(pair[0])) {
				options.put(pair[0], pair[1]);
			} else {
				custom.put(pair[0], pair[1]);
			}
		}
		FormShowParameter parameter = new FormShowParameter();
		parameter.setAppId(options.get("app"));
		parameter.setCustomParams(custom);
		String entity = options.get("entity");
		String id = options.get("id");
		DynamicObject bill = id == null ? null : BusinessDataServiceHelper.loadSingle(Long.valueOf(id), entity, "");
		String focus = options.get("focus");
		BillList billList = new BillList(focus == null ? null : Long.valueOf(focus));
		IFormView view = new IFormView() {
			public IDataModel getModel() {
				return includeEntryData -> bill;
			}
			public Object getControl(String key) {
				// Every key gives the same list control here, unlike the platform's view, which
				// returns the control registered under that key.
				return billList;
			}
			public FormShowParameter getFormShowParameter() {
				return parameter;
			}
			public void setVisible(Boolean visible, String... keys) {
				out.add((visible ? "shown: " : "hidden: ") + String.join(",", keys));
			}
			public void setEnable(Boolean enable, String... keys) {
				out.add((enable ? "enabled: " : "disabled: ") + String.join(",", keys));
			}
			public void executeClientCommand(String command, Object... commandArgs) {
				out.add("command: " + command + " " + Arrays.toString(commandArgs));
			}
			public void invokeOperation(String operateKey) {
				out.add("operation: " + operateKey);
			}
			public void showForm(FormShowParameter form) {
				out.add("form: " + form.getFormId() + " " + form.getShowType() + " " + form.getCustomParams());
			}
		};
		AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		AbstractListPlugin list = plugin instanceof AbstractListPlugin ? (AbstractListPlugin) plugin : new AbstractListPlugin();
		plugin.setView(view);
		EventObject e = new EventObject(view);
		plugin.initialize();
		plugin.registerListener(e);
		BeforeCreateListDataProviderArgs providerArgs = new BeforeCreateListDataProviderArgs();
		list.beforeCreateListDataProvider(providerArgs);
		plugin.afterCreateNewData(e);
		SetFilterEvent filterEvent = new SetFilterEvent(new ArrayList<>());
		list.setFilter(filterEvent);
		plugin.afterBindData(e);
		QFilter[] filters = filterEvent.getQFilters().toArray(new QFilter[0]);
		if (plugin == list) {
			out.add("filters: " + Arrays.toString(filters));
			printRows(providerArgs.getListDataProvider(), entity, filters);
		}
		if (options.containsKey("click")) {
			HyperLinkClickArgs click = new HyperLinkClickArgs(new HyperLinkClickEvent(options.get("click")));
			list.billListHyperLinkClick(click);
			out.add("click on " + options.get("click") + (click.isCancel() ? ": default action cancelled" : ""));
		}
		if (options.containsKey("op")) {
			Map<String, String> before = tables();
			plugin.afterDoOperation(new AfterDoOperationEventArgs(options.get("op")));
			tables().forEach((name, rows) -> {
				if (!rows.equals(before.getOrDefault(name, ""))) {
					out.add("changed table " + name + ":" + rows);
				}
			});
			if (out.contains("operation: refresh")) {
				printRows(providerArgs.getListDataProvider(), entity, filters);
			}
		}
		return String.join("\n", out);
	}

	private static void printRows(ListDataProvider provider, String entity, QFilter[] filters) {
		out.add("rows of " + entity + " through " + provider.getClass().getSimpleName() + ":");
		for (DynamicObject row : provider.getData(entity, filters)) {
			out.add("  " + row);
		}
	}

	private static Map<String, String> tables() {
		Map<String, String> tables = new HashMap<>();
		data.forEach((name, value) -> {
			if (value instanceof DynamicObjectCollection) {
				StringBuilder rows = new StringBuilder();
				((DynamicObjectCollection) value).forEach(row -> rows.append("\n  ").append(row));
				tables.put(name, rows.toString());
			}
		});
		return tables;
	}

	/** JSON objects become rows of an entity named by their key, lists of objects their collections. */
	private static Object convert(String name, Object value) {
		if (value instanceof Map) {
			DynamicObject row = new DynamicObject(new DynamicObjectType(name));
			((Map<?, ?>) value).forEach((key, field) -> row.set((String) key, convert((String) key, field)));
			return row;
		}
		if (value instanceof List && ((List<?>) value).stream().allMatch(item -> item instanceof Map)) {
			DynamicObjectCollection rows = new DynamicObjectCollection();
			((List<?>) value).forEach(item -> rows.add((DynamicObject) convert(name, item)));
			return rows;
		}
		return value;
	}

	/** The stored rows of an entity; an entity not in the data starts empty. */
	public static DynamicObjectCollection table(String entity) {
		return (DynamicObjectCollection) data.computeIfAbsent(entity, name -> new DynamicObjectCollection());
	}

	public static DynamicObject copy(DynamicObject row) {
		DynamicObject copy = new DynamicObject(row.getDynamicObjectType());
		copy.putAll(row);
		return copy;
	}

	/**
	 * The entity's rows that pass every filter. A row with entries is tried once per entry row, which
	 * it then holds in place of the collection; perEntry gives those joined rows, else the stored row.
	 */
	public static List<DynamicObject> match(String entity, QFilter[] filters, boolean perEntry) {
		List<DynamicObject> found = new ArrayList<>();
		for (DynamicObject row : table(entity)) {
			List<DynamicObject> joined = new ArrayList<>();
			row.forEach((name, value) -> {
				if (value instanceof DynamicObjectCollection) {
					for (DynamicObject entry : (DynamicObjectCollection) value) {
						DynamicObject join = copy(row);
						join.set(name, entry);
						joined.add(join);
					}
				}
			});
			if (joined.isEmpty()) {
				joined.add(row);
			}
			for (DynamicObject join : joined) {
				if (filters == null || Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(join))) {
					found.add(perEntry ? join : row);
					if (!perEntry) {
						break;
					}
				}
			}
		}
		return found;
	}
}

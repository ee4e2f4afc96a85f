/*
 * Runs each purchase plug-in through Main.run on inline JSON and checks the printed trace: field
 * visibility, client commands, list filters, the rows read through the chosen provider and, for
 * the stock list, what the obtain operation leaves in the store. Main.run clears out and rebuilds
 * data on every call, so each run starts from only the JSON it is given. Main.table reads the
 * store left by the latest run, so a table check must follow the run it examines. MAL, order and
 * entry build the JSON, and saloutstock, invoices and receipts wrap one plug-in each.
 */
package kd.scm.pur.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import kd.bos.stub.Main;
import kd.scm.pur.formplugin.list.PurInStockListPlugin;
import kd.scm.pur.formplugin.list.PurMalInvoiceListPlugin;
import kd.scm.pur.formplugin.list.PurMalReceiptReturnList;
import kd.scm.pur.formplugin.list.PurMalReturnListPlugin;
import kd.scm.pur.formplugin.list.PurReceiptList;
import kd.scm.pur.formplugin.list.PurStockListPlugin;

/**
 * Each job through the host stand-in's start, in the host's event order, then the rules the
 * jobs rest on.
 */
class PluginJobsTest {

	/**
	 * A fragment with no braces, spliced after "{" and before more tables or "}". User 5 maps to
	 * org ids [1] only, so org 2, which belongs to user 6, must not reach the mall receipt lists.
	 */
	private static final String MAL = """
			"params": {"mal": {"defaultmalversion": true}}, "user": 5, "malauthority": {"5": [1], "6": [2]}""";
	private static final String STOCK = PurStockListPlugin.class.getName();
	/**
	 * The header Main prints before the rows, so an output that ends with it has listed no rows.
	 */
	private static final String ROWS = "rows of %s through ListDataProvider:";

	// Delivery edit form

	private static String saloutstock(String isAutoReceive, String entries) throws Exception {
		// isAutoReceive is spliced in raw, so callers pass JSON text: a quoted string or null. The
		// id=1 option makes Main load bill 1 as the form's data entity.
		return Main.run("""
				{"params": {"eae607fb000143ac": {"isautoreceive": %s}}, "pur_saloutstock": [{"id": 1, "materialentry": %s}]}"""
				.formatted(isAutoReceive, entries), PurSaloutstockEditPlugin.class.getName(), "entity=pur_saloutstock", "id=1");
	}

	@Test
	void deliveryFormShowsAutoReceiptAndDeliveryNumbers() throws Exception {
		// A true flag and a first entry that has a delivery number show both fields, in that
		// order.
		assertEquals("shown: autorecbillno\nshown: dsbillno", saloutstock("\"true\"", "[{\"dsbillno\": \"SO-1\"}]"));
	}

	@Test
	void autoReceiptNumberNeedsTrueInAnyCase() throws Exception {
		// Only a string equal to true, ignoring case, shows the auto-receipt field; "yes" and a
		// null parameter hide it.
		String entries = "[{\"dsbillno\": \"SO-1\"}]";
		assertTrue(saloutstock("\"TRUE\"", entries).startsWith("shown: autorecbillno"));
		assertTrue(saloutstock("\"yes\"", entries).startsWith("hidden: autorecbillno"));
		assertTrue(saloutstock("null", entries).startsWith("hidden: autorecbillno"));
	}

	@Test
	void deliveryNumberHiddenWithoutFirstEntryNumber() throws Exception {
		// With no entries, reading the first entry throws IndexOutOfBoundsException; the run logs
		// it as a warning and the field still ends up hidden.
		String empty = saloutstock("null", "[]");
		assertTrue(empty.contains("warning: SRMStoreExceptionTraceHelper: java.lang.IndexOutOfBoundsException"));
		assertTrue(empty.endsWith("hidden: dsbillno"));
		// Only the first entry is read: an empty first entry puts a NullPointerException in the
		// trace even when a later entry has a number.
		assertTrue(saloutstock("null", "[{}, {\"dsbillno\": \"SO-2\"}]").contains("NullPointerException"));
		// A blank number counts as none, and the exact match means no warning line is printed.
		assertEquals("hidden: autorecbillno\nhidden: dsbillno", saloutstock("null", "[{\"dsbillno\": \" \"}]"));
	}

	// Mall lists

	@Test
	void inStockListLeavesOutOpeningRows() throws Exception {
		// Caption, hidden close button and the isinitial = 0 filter, so only row 1 of the two
		// stored rows is listed.
		assertEquals("""
				command: setCaption [入库查询]
				hidden: tblclose
				filters: [(isinitial = 0)]
				rows of pur_instock through ListDataProvider:
				  {id=1, isinitial=0}""", Main.run("{" + MAL + """
				, "pur_instock": [{"id": 1, "isinitial": "0"}, {"id": 2, "isinitial": "1"}]}""",
				PurInStockListPlugin.class.getName(), "app=mal", "entity=pur_instock", "status=x"));
	}

	@Test
	void captionOnlyInMallWithDefaultVersionAndCloseOnlyWithStatus() throws Exception {
		// Each mall list shows its caption only with app=mal and the default-version parameter.
		// Without the status option, tblclose is never printed.
		for (Class<?> plugin : new Class<?>[] {PurInStockListPlugin.class, PurMalInvoiceListPlugin.class, PurReceiptList.class,
				PurMalReceiptReturnList.class, PurMalReturnListPlugin.class}) {
			assertTrue(Main.run("{" + MAL + "}", plugin.getName(), "app=mal", "entity=x").startsWith("command: setCaption"));
			assertFalse(Main.run("{" + MAL + "}", plugin.getName(), "app=pur", "entity=x").contains("command"));
			assertFalse(Main.run("{}", plugin.getName(), "app=mal", "entity=x").contains("command"));
			assertFalse(Main.run("{}", plugin.getName(), "entity=x").contains("tblclose"));
		}
	}

	/**
	 * status is not one of Main's options, so it reaches the plug-in as a custom form parameter.
	 * Passing "app=pur" as the option gives no status; the repeated app key only sets the same
	 * value again.
	 */
	private static String invoices(String option) throws Exception {
		return Main.run("{" + MAL + """
				, "pur_invoice": [{"id": 1, "malstatus": "myinvoicedata"}, {"id": 2, "malstatus": "myinvoiceeddata"}]}""",
				PurMalInvoiceListPlugin.class.getName(), "app=pur", "entity=pur_invoice", option);
	}

	@Test
	void invoiceListOfConfirmedInvoices() throws Exception {
		// The confirmed-invoice key hides its buttons, disables confirm and filters to the ids
		// whose malstatus matches, here [2].
		assertEquals("""
				hidden: tblclose
				hidden: tblreject,tblclose,tbllogquery,wechat
				disabled: tblconfirminvoice
				filters: [(id in [2])]
				rows of pur_invoice through ListDataProvider:
				  {id=2, malstatus=myinvoiceeddata}""", invoices("status=myinvoiceeddata"));
	}

	@Test
	void invoiceStatusKeys() throws Exception {
		// Each status key hides its own button set. An unknown key filters on an empty id list, so
		// no rows follow the header. Without any status there is no filter, so every row is
		// listed.
		assertTrue(invoices("status=myinvoicedata").startsWith(
				"hidden: tblclose\nhidden: tbl_unconfirminvoice,tb_confirm,tb_itemap,generate_reimburse,tblclose,wechat\nfilters: [(id in [1])]"));
		assertTrue(invoices("status=myrejectinvoicedata").startsWith("hidden: tblclose\nhidden: tbl_unconfirminvoice,tblconfirminvoice,"
				+ "tblreject,tb_confirm,tb_itemap,tbllogquery,generate_reimburse,wechat,tblimportdata,tblclose\nfilters: [(id in [])]"));
		assertEquals("hidden: tblclose\nfilters: [(id in [])]\n" + ROWS.formatted("pur_invoice"), invoices("status=other"));
		assertTrue(invoices("app=pur").startsWith("filters: []\n" + ROWS.formatted("pur_invoice") + "\n  {id=1"));
	}

	/**
	 * Receipts 1 and 2 belong to orgs 1 and 2; id 3 is a return in org 1. status=x hides the close
	 * button.
	 */
	private static String receipts(Class<?> plugin, String app) throws Exception {
		return Main.run("{" + MAL + """
				, "pur_receipt": [{"id": 1, "org": {"id": 1}, "isreturn": "0"}, {"id": 2, "org": {"id": 2}, "isreturn": "0"},
				{"id": 3, "org": {"id": 1}, "isreturn": "1"}]}""", plugin.getName(), app, "entity=pur_receipt", "status=x");
	}

	@Test
	void receiptListInMallShowsTheUsersOrgs() throws Exception {
		// In the mall, the org filter for user 5, [1], follows the return-flag filter and drops
		// receipt 2 of org 2.
		assertEquals("""
				command: setCaption [收货查询]
				hidden: tblclose
				filters: [(isreturn = 0), (org.id in [1])]
				rows of pur_receipt through ListDataProvider:
				  {id=1, org={id=1}, isreturn=0}""", receipts(PurReceiptList.class, "app=mal"));
	}

	@Test
	void receiptReturnListInMallShowsTheUsersOrgs() throws Exception {
		// isreturn = 1 leaves only row 3, whose org 1 also passes the org filter.
		assertEquals("""
				command: setCaption [退货查询]
				hidden: tblclose
				filters: [(isreturn = 1), (org.id in [1])]
				rows of pur_receipt through ListDataProvider:
				  {id=3, org={id=1}, isreturn=1}""", receipts(PurMalReceiptReturnList.class, "app=mal"));
	}

	@Test
	void authorityFilterOnlyInMall() throws Exception {
		// Outside the mall no org filter is added, so receipt 2 of org 2 is listed too.
		assertTrue(receipts(PurReceiptList.class, "app=pur").endsWith("filters: [(isreturn = 0)]\n" + ROWS.formatted("pur_receipt")
				+ "\n  {id=1, org={id=1}, isreturn=0}\n  {id=2, org={id=2}, isreturn=0}"));
		assertTrue(receipts(PurMalReceiptReturnList.class, "app=pur").endsWith("filters: [(isreturn = 1)]\n" + ROWS.formatted("pur_receipt")
				+ "\n  {id=3, org={id=1}, isreturn=1}"));
	}

	@Test
	void returnListCaptionAndClose() throws Exception {
		// The return list adds no filter, and the data has no pur_return rows, so the header ends
		// the output.
		assertEquals("command: setCaption [退库查询]\nhidden: tblclose\nfilters: []\n" + ROWS.formatted("pur_return"),
				Main.run("{" + MAL + "}", PurMalReturnListPlugin.class.getName(), "app=mal", "entity=pur_return", "status=x"));
	}

	// Supplier stock list

	private static final String STOCK_ROWS = """
			"pur_stock": [{"id": 1, "supplier": 7, "material": 101, "orderqty": 1, "inventoryqty": 6},
			{"id": 2, "supplier": 8, "material": 103}, {"id": 3, "supplier": 9, "material": 104}]""";

	@Test
	void stockListRowsComeThroughItsProvider() throws Exception {
		// The stock list swaps in PuStockListProvider, whose class name Main prints above the
		// rows; it sets no filters.
		assertTrue(Main.run("{" + STOCK_ROWS + "}", STOCK, "entity=pur_stock")
				.startsWith("filters: []\nrows of pur_stock through PuStockListProvider:\n  {id=1, supplier=7, material=101"));
	}

	private static String order(String billstatus, boolean issuppcolla, String... entries) {
		// billstatus and the supplier's issuppcolla decide whether an order counts. Supplier 7 and
		// bizpartner 70 are fixed, and the entries are joined raw into materialentry.
		return """
				{"billstatus": "%s", "supplier": {"id": 7, "issuppcolla": %s}, "bizpartner": 70, "materialentry": [%s]}"""
				.formatted(billstatus, issuppcolla, String.join(",", entries));
	}

	/** An order entry row that qualifies, but for the fields that change repeats. */
	private static String entry(int material, int basicqty, String change) {
		// change goes last, so any key it repeats overrides the default above when the JSON is
		// read into a map.
		return """
				{"entrystatus": "A", "material": {"id": %d, "number": "M"}, "basicqty": %d, "basicunit": 1, "rowlogstatus": "A"%s}"""
				.formatted(material, basicqty, change);
	}

	@Test
	void obtainRebuildsStockFromOrders() throws Exception {
		// The orders give supplier 7 material 101 with 5 + 3 = 8 and material 102 with 4.
		String out = Main.run("{" + STOCK_ROWS + """
				, "scp_inventorylog_record": [{"id": 1, "supplier": 8, "material": 103}, {"id": 2, "supplier": 9, "material": 104},
				{"id": 3, "supplier": 7, "material": 101}, {"id": 4, "supplier": 8, "material": 104}],
				"pur_order": [%s, %s]}""".formatted(order("C", true, entry(101, 5, ""), entry(101, 3, "")),
				order("C", true, entry(102, 4, ""))), STOCK, "entity=pur_stock", "op=obtain");
		// Stock row 1 (7, 101) keeps its id and inventoryqty 6, with orderqty set to 8. Material
		// 102 had no row, so a new one is saved. It gets id 2, the next after 1, because rows 2
		// and 3 (suppliers 8 and 9) were already removed.
		String stock = "[{id=1, supplier=7, material=101, orderqty=8, inventoryqty=6}, "
				+ "{supplier=7, bizpartner=70, material=102, orderqty=4, unit=1, id=2}]";
		assertEquals(stock, Main.table("pur_stock").toString());
		// Log records 1 (8, 103) and 2 (9, 104) match the removed stock rows and are deleted;
		// records 3 and 4 stay.
		assertEquals("[{id=3, supplier=7, material=101}, {id=4, supplier=8, material=104}]",
				Main.table("scp_inventorylog_record").toString());
		assertTrue(out.contains("operation: refresh"));
		// The stock text rewritten into the printed row layout: after "operation: refresh" Main
		// lists the rows again, so the output must end with the two rebuilt rows.
		assertTrue(out.endsWith(stock.replace("}, {", "}\n  {").replace("[", "\n  ").replace("]", "")));
	}

	@Test
	void obtainLeavesOutOrderRowsThatDoNotQualify() throws Exception {
		// Only the entry for 101 qualifies. Each of these drops its row: entry status B, material
		// id 0, a blank material number, quantity 0, unit 0, row logistics status D or E, order
		// status B, or a supplier without issuppcolla.
		String orders = String.join(",", order("C", true, entry(101, 2, ""), entry(102, 2, ", \"entrystatus\": \"B\""),
				entry(0, 2, ""), entry(103, 2, ", \"material\": {\"id\": 103, \"number\": \"\"}"), entry(104, 0, ""),
				entry(105, 2, ", \"basicunit\": 0"), entry(106, 2, ", \"rowlogstatus\": \"D\""), entry(107, 2, ", \"rowlogstatus\": \"E\"")),
				order("B", true, entry(108, 2, "")), order("C", false, entry(109, 2, "")));
		Main.run("{\"pur_order\": [" + orders + "], \"scp_inventorylog_record\": [{\"id\": 1, \"supplier\": 7, \"material\": 109}]}",
				STOCK, "entity=pur_stock", "op=obtain");
		// With no stock stored beforehand, the single new row gets id 1.
		assertEquals("[{supplier=7, bizpartner=70, material=101, orderqty=2, unit=1, id=1}]", Main.table("pur_stock").toString());
		// No stock row was removed, so the log record for supplier 7 and material 109 is kept.
		assertEquals(1, Main.table("scp_inventorylog_record").size());
	}

	@Test
	void updateLogLinkOpensTheFocusedRowsLog() throws Exception {
		// With stock row 2 focused, an updatelog click opens the log form as a modal with that
		// row's material 103 and supplier 8, and cancels the default action.
		assertTrue(Main.run("{" + STOCK_ROWS + "}", STOCK, "entity=pur_stock", "focus=2", "click=updatelog")
				.endsWith("form: scp_inventory_log Modal {material=103, supplier=8}\nclick on updatelog: default action cancelled"));
	}

	@Test
	void otherLinksOpenNothing() throws Exception {
		// A click on another field opens no form and keeps the default action, so the listed rows
		// are followed only by the plain click line.
		assertTrue(Main.run("{" + STOCK_ROWS + "}", STOCK, "entity=pur_stock", "focus=2", "click=material")
				.endsWith("{id=3, supplier=9, material=104}\nclick on material"));
	}
}

/*
 * Drives TransactionList's status tabs and checks the TransactionsFragment each tab puts in
 * fragmentContainer. It checks the row texts for type, invoice, amounts and status, the status
 * colour, and that tapping a row opens TransactionDetail with the transaction's id_po.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import id.kubuku.kbk26735c8.R;
import id.kubuku.kbk26735c8.main.TransactionDetail;
import id.kubuku.kbk26735c8.main.TransactionList;

public class TransactionsFragmentTest extends ServerTestBase {

    /**
     * Selects the tab, waits until fragmentContainer holds a fragment, then waits for its
     * transactions to number `rows`. The fragment is looked up only after the first wait because
     * there may be none right after select().
     */
    private static TransactionsFragment tab(TransactionList list, int tab, int rows) throws Exception {
        list.tabLayout.getTabAt(tab).select();
        waitFor(() -> list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        TransactionsFragment fragment = (TransactionsFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> fragment.transactions.size() == rows);
        return fragment;
    }

    @Test
    public void eachStatusTabListsItsTransactions() throws Exception {
        TransactionList list = Robolectric.buildActivity(TransactionList.class).setup().get();
        View first = row(tab(list, 0, 5).recyclerView, 0);
        assertEquals(list.getString(R.string.book_donation_type), text(first, R.id.donationType));
        assertEquals("PO-2024-0001", text(first, R.id.invoiceNo));
        // Worked total: 1,500,000 minus the 50,000 discount plus the fee of 123 gives the
        // 1,450,123 grand total checked next. Amounts show as "Rp. " followed by comma-grouped
        // thousands.
        assertEquals("Rp. 1,500,000", text(first, R.id.total));
        assertEquals("Rp. 50,000", text(first, R.id.discount));
        assertEquals("Rp. 123", text(first, R.id.fee));
        assertEquals("Rp. 1,450,123", text(first, R.id.grandTotal));
        assertEquals(list.getString(R.string.tab_pending), text(first, R.id.paymentStatus));
        first.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(TransactionDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the transaction id T1 under id_po, not the PO-2024-0001
        // invoice number shown in the row.
        assertEquals("T1", detail.getStringExtra("id_po"));

        // Tab 3 is the success tab. Its first row must show the tab_success label on a greenLime
        // ColorDrawable background, and its second row is a point donation.
        TransactionsFragment success = tab(list, 3, 2);
        View paid = row(success.recyclerView, 0);
        assertEquals(list.getString(R.string.tab_success), text(paid, R.id.paymentStatus));
        assertEquals(list.getColor(R.color.greenLime), ((ColorDrawable) paid.findViewById(R.id.paymentStatus).getBackground()).getColor());
        assertEquals(list.getString(R.string.point_donation_type), text(row(success.recyclerView, 1), R.id.donationType));
    }
}

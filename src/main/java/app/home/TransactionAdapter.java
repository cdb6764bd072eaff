/*
 * Binds transaction rows to transaction_item views; each row is a map of string fields from the
 * server. The money fields are parsed as integers and formatted with digit grouping and an Rp.
 * prefix. The donation label comes from the type field, and the status badge is coloured by the
 * sts code. Each row gets a TransactionClickListener that carries its id. TransactionsFragment
 * passes in its own transactions list, so the adapter reads that list directly.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26735c8.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public final class TransactionAdapter extends RecyclerView.Adapter {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;

    public TransactionAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single holder kind.
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item, parent, false);
        return new TransactionViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is read as a raw map, so each field is cast back to String.
        HashMap item = items.get(position);
        TransactionViewHolder view = (TransactionViewHolder) holder;
        String transactionId = (String) item.get("id");
        String sts = (String) item.get("sts");
        String invoiceNo = (String) item.get("nomor_po");
        String transactionDate = (String) item.get("tgl_input");
        String jenis = (String) item.get("jenis");
        // Each amount must be an integer string: a null, empty, decimal or out-of-range value
        // makes valueOf throw during binding.
        int total = Integer.valueOf((String) item.get("total_harga"));
        int discount = Integer.valueOf((String) item.get("diskon_rupiah"));
        int grandTotal = Integer.valueOf((String) item.get("grand_total"));
        int fee = Integer.valueOf((String) item.get("kode_unik"));

        // Only the exact value DONASI_BELI gets the book donation label; every other type shows
        // the point donation label.
        String str = jenis.equals("DONASI_BELI")
                ? context.getString(R.string.book_donation_type)
                : context.getString(R.string.point_donation_type);
        view.donationType.setText(str);
        view.transactionDate.setText(transactionDate);
        view.invoiceNo.setText(invoiceNo);

        // The pattern groups digits by three with the default locale's separator, so in a comma
        // locale 1500000 is shown as "Rp. 1,500,000".
        final NumberFormat money = new DecimalFormat("#,###,###");
        view.total.setText("Rp. " + money.format(total));
        view.grandTotal.setText("Rp. " + money.format(grandTotal));
        view.fee.setText("Rp. " + money.format(fee));
        view.discount.setText("Rp. " + money.format(discount));

        // sts 2 means success, 0 pending and 9 cancelled. Any other code, such as 1, sets neither
        // the badge text nor its colour here.
        if (sts.equals("2")) {
            view.paymentStatus.setText(context.getString(R.string.tab_success));
            view.paymentStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.greenLime));
        } else if (sts.equals("0")) {
            view.paymentStatus.setText(context.getString(R.string.tab_pending));
            view.paymentStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_dark_color));
        } else if (sts.equals("9")) {
            view.paymentStatus.setText(context.getString(R.string.cancelled));
            view.paymentStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }

        // A new listener on each bind ties the click to this row's id.
        TransactionClickListener onClickListener = new TransactionClickListener(this, transactionId);
        view.container.setOnClickListener(onClickListener);

    }
}

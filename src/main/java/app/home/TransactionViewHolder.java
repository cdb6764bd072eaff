/*
 * Looks up the child views of one transaction row once, when the holder is built for an inflated
 * view, so binding can set the date, payment status, invoice number, amounts and donation type
 * without searching the view tree again. Each field is null if the layout lacks that id.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26735c8.R;

public final class TransactionViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final TextView transactionDate;
    public TextView paymentStatus;
    public final TextView invoiceNo;
    public final TextView total;
    public final TextView discount;
    public final TextView fee;
    public final TextView grandTotal;
    public final TextView donationType;

    public TransactionViewHolder(TransactionAdapter adapter, View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        transactionDate = itemView.findViewById(R.id.transactionDate);
        paymentStatus = itemView.findViewById(R.id.paymentStatus);
        invoiceNo = itemView.findViewById(R.id.invoiceNo);
        total = itemView.findViewById(R.id.total);
        discount = itemView.findViewById(R.id.discount);
        fee = itemView.findViewById(R.id.fee);
        grandTotal = itemView.findViewById(R.id.grandTotal);
        paymentStatus = itemView.findViewById(R.id.paymentStatus);
        donationType = itemView.findViewById(R.id.donationType);
    }
}

/*
 * Opens TransactionDetail for one transaction row: the adapter creates it with that row's id_po,
 * and on click it passes the value as the "id_po" extra and starts the activity from the adapter's
 * context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26735c8.main.TransactionDetail;

public final class TransactionClickListener implements View.OnClickListener {
    public final TransactionAdapter owner;
    public final String idPo;

    public TransactionClickListener(TransactionAdapter adapter, String idPo) {
        this.owner = adapter;
        this.idPo = idPo;
    }

    @Override
    public final void onClick(View view) {
        TransactionAdapter adapter = this.owner;
        Intent intent = new Intent(adapter.context, TransactionDetail.class);
        intent.putExtra("id_po", idPo);
        adapter.context.startActivity(intent);
    }
}

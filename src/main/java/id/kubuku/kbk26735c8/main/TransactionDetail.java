package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One transaction, started with its id_po. The app's screens only start it; it shows its label.
 */
public class TransactionDetail extends AppCompatActivity {
}

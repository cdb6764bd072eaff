package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Account settings, started with the user's gender and mobile_phone. The app's screens only start it; it shows its label.
 */
public class AccountDetails extends AppCompatActivity {
}

package id.kubuku.kbk26735c8.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The donation profile editor. The app's screens only start it; it shows its label.
 */
public class EditDonationProfile extends AppCompatActivity {
}

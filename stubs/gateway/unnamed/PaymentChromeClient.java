// Stand-in for the payment gateway SDK's internal unnamed.PaymentChromeClient (no registry serves it), written from the app's calls only.
package unnamed;

import android.webkit.WebChromeClient;

/** Chrome client of the net banking WebView. */
public class PaymentChromeClient extends WebChromeClient {
    private final PaymentProcessor processor;

    public PaymentChromeClient(PaymentProcessor processor) {
        this.processor = processor;
    }
}

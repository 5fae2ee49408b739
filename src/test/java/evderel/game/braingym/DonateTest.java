/*
 * Taps the third amount on Donate and checks that its purchase flow launched cash5. A reported
 * cash2 purchase shows no toast, while cash5 shows the thanks. The test then leaves for the main
 * menu.
 */
package evderel.game.braingym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.shadows.ShadowToast;

public class DonateTest extends AppTest {
    @org.junit.Test
    public void amountLaunchesItsFlowAndOnlyAReportedPurchaseIsThanked() {
        MainActivity menu = start(MainActivity.class);
        click(menu, R.id.buttonma4);
        Donate screen = follow(menu, Donate.class);
        click(screen, R.id.buttond3);
        assertEquals("cash5", screen.mBillingClient.getLaunchedSku());
        screen.mBillingClient.reportPurchase("cash2");
        assertNull(ShadowToast.getTextOfLatestToast());
        screen.mBillingClient.reportPurchase("cash5");
        assertEquals("Большое спасибо за пожертвование!!!", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.buttond5);
        follow(screen, MainActivity.class);
    }
}

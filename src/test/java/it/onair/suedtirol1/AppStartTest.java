package it.onair.suedtirol1;

import static org.junit.Assert.assertNotNull;

import it.onair.suedtirol1.ui.MainActivity;

import org.junit.Test;

public class AppStartTest extends AppTestCase {

    @Test
    public void startsToTheOnAirScreen() {
        MainActivity main = startApp();
        assertNotNull(main.findViewById(R.id.toolbar));
    }
}

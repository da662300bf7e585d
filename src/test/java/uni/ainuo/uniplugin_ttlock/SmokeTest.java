package uni.ainuo.uniplugin_ttlock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmokeTest extends HostTest {

    @Test
    public void unlocks() {
        String lockData = initialisedLock("{kind:'lock',mac:'" + MAC + "'}");
        assertEquals(1, reply(cb -> module.controlLock(1, lockData, MAC, cb)).getIntValue("status"));
        assertEquals(1, reply(cb -> module.getLockStatus(lockData, MAC, cb)).getIntValue("status"));
    }
}

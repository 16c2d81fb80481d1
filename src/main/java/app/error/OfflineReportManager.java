/*
 * Sends error reports at once while the network is up, and otherwise keeps them in the disk cache
 * to resend later. Each kept report is stored under its session id. The list of those ids is also
 * stored, under OFFLINE_REPORT_STORAGE, and is rewritten after every change so storedKeys and the
 * cached list stay in step. The constructor loads that list before it announces INIT; submit and
 * resendStored both depend on this, since they read storedKeys.
 */
package app.error;

import com.google.gson.reflect.TypeToken;

import app.network.NetworkStatus;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import app.storage.DiskCache;
import reporting.Reporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class OfflineReportManager extends ErrorTracker implements ReportSubmitter {

    public String storedKey = "offlineReportStored";
    public String sendKey = "offlineReportSend";

    public DiskCache cache;
    public NetworkStatus network;
    public List<String> storedKeys;

    public OfflineReportManager(DiskCache cache, NetworkStatus network, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.ReportManager);
        this.cache = cache;
        this.network = network;
        initStorage();
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public boolean submit(Reporter reporter) {
        if (! network.isDisconnected()) {

            reporter.send();
            return true;

        } else {

            storeReport(reporter);
            return false;
        }
    }

    @Override
    public boolean resendStored() {

        if (storedKeys.isEmpty() || network.isDisconnected()){

            //No stored reports to resend, or the network is not available
            return false;
        }

        Iterator<String> iter = storedKeys.iterator();
        while (iter.hasNext()) {

            String key = iter.next();
            Reporter reporter = loadReport(key);

            if (reporter != null) {

                reporter.addParameter(sendKey, new Date().toString()).send();
                // Removing through the iterator rather than the list keeps the loop from throwing
                // ConcurrentModificationException; removeReport then writes the shortened list
                // back to the cache.
                iter.remove();
                removeReport(key);
            }
        }
        // True means only that the list was non-empty and the network up; a key whose report loads
        // as null is not sent.
        return true;
    }

    public final void initStorage(){

        //At startup load sending keys from FileCache.
        //if not present create an empty list and store it.
        storedKeys = readStoredKeys();
        if (storedKeys == null) {
            storedKeys = new ArrayList<>();
            cache.store((ArrayList)storedKeys, "OFFLINE_REPORT_STORAGE", 172800000L);
        }
    }

    public final List<String> readStoredKeys(){

        // The TypeToken keeps the ArrayList<String> element type at runtime, which erasure would
        // otherwise drop, so the cache read can build a typed list.
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        Object obj = cache.read("OFFLINE_REPORT_STORAGE", type);
        if (obj != null) {
            return (List<String>) obj;
        }
        return null;
    }

    public final Reporter loadReport(String key){

        Reporter reporter;
        Object obj = cache.read(key, Reporter.class);
        if (obj != null) {
            reporter = (Reporter) obj;
        } else {
            removeReport(key);
            reporter = null;
        }
        return reporter;
    }

    public final void removeReport(String key){
        cache.remove(key);
        cache.store(storedKeys, "OFFLINE_REPORT_STORAGE", 172800000L);
    }

    public final void storeReport(Reporter reporter){

        Date date = new Date();
        reporter.addParameter(storedKey, date.toString());

        // The session id is the cache key, so a second report with the same id goes under the same
        // key, and its id is added to storedKeys a second time because add does not check.
        String key = reporter.sessionId;

        cache.store(reporter, key, 172800000L);
        addStoredKey(key);
    }

    public final void addStoredKey(String key){
        storedKeys.add(key);
        cache.store(storedKeys, "OFFLINE_REPORT_STORAGE", 172800000L);
    }
}

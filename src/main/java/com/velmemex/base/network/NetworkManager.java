/*
 * A single shared instance is set up once by init, which reads the current type and registers a
 * receiver for connectivity broadcasts. Each broadcast recomputes the type from Internet's Wi-Fi
 * and mobile checks. Only a change from the stored type reaches post, which scans each registered
 * object's public methods for Network and invokes the matching ones by reflection.
 */
package com.velmemex.base.network;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.velmemex.base.utils.Internet;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * 网络状态监听: watches the connectivity broadcasts and, when the network type changes, calls the
 * {@link Network} methods of the registered objects on the main thread.
 */
public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    private final List<Object> observers = new ArrayList<>();
    private Application application;
    /**
     * Stays NONE until init reads the real type, and is the value each broadcast is compared
     * against.
     */
    private NetType current = NetType.NONE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetType type = getNetType();
            // Repeated broadcasts for the same type are ignored, so observers hear only real
            // changes.
            if (type != current) {
                current = type;
                KLog.e("网络变化:" + type);
                post(type);
            }
        }
    };

    public static NetworkManager getInstance() {
        return instance;
    }

    /**
     * Starts watching; later calls do nothing.
     */
    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        // The type is read before registering, so the first broadcast notifies observers only if
        // it differs.
        current = getNetType();
        application.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterObserver(Object observer) {
        observers.remove(observer);
    }

    private NetType getNetType() {
        if (Internet.getInstance().isWIFI(application)) {
            return NetType.WIFI;
        }
        if (Internet.getInstance().isMobile(application)) {
            return NetType.MOBILE;
        }
        return NetType.NONE;
    }

    private void post(NetType type) {
        // A copy is iterated so observers may register or unregister inside their callbacks.
        for (Object observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                Network network = method.getAnnotation(Network.class);
                if (network == null) {
                    continue;
                }
                NetType wanted = network.netType();
                // NONE reaches every annotated method. A method marked WIFI hears WIFI and NONE
                // but not MOBILE.
                if (wanted == NetType.AUTO || wanted == type || type == NetType.NONE) {
                    try {
                        // The method must take exactly one NetType parameter. An exception thrown
                        // by the method itself arrives wrapped in InvocationTargetException and is
                        // logged.
                        method.invoke(observer, type);
                    } catch (ReflectiveOperationException e) {
                        KLog.e("网络变化回调失败:" + e);
                    }
                }
            }
        }
    }
}

// Replacement for me.goldze.mvvmhabit (customised variant, not served): a message bus keyed by token.
package me.goldze.mvvmhabit.bus;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * A recipient registers an action (for {@link #sendNoMsg}) or a consumer of a payload type (for
 * {@link #send}) under a token; messages are delivered at once on the sender's thread. Recipients
 * are held weakly and dropped by {@link #unregister}.
 */
public class Messenger {
    private static final Messenger sDefault = new Messenger();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public static Messenger getDefault() {
        return sDefault;
    }

    public void register(Object recipient, Object token, BindingAction action) {
        registrations.add(new Registration(recipient, token, null, action, null));
    }

    public <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> consumer) {
        registrations.add(new Registration(recipient, token, tClass, null, consumer));
    }

    public void sendNoMsg(Object token) {
        for (Registration r : registrations) {
            if (r.isAlive() && r.action != null && r.token.equals(token)) {
                r.action.call();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void send(T message, Object token) {
        for (Registration r : registrations) {
            if (r.isAlive() && r.consumer != null && r.token.equals(token) && r.type.isInstance(message)) {
                ((BindingConsumer<T>) r.consumer).call(message);
            }
        }
    }

    public void unregister(Object recipient) {
        for (Registration r : registrations) {
            Object held = r.recipient.get();
            if (held == null || held == recipient) {
                registrations.remove(r);
            }
        }
    }

    private static class Registration {
        final WeakReference<Object> recipient;
        final Object token;
        final Class<?> type;
        final BindingAction action;
        final BindingConsumer<?> consumer;

        Registration(Object recipient, Object token, Class<?> type, BindingAction action, BindingConsumer<?> consumer) {
            this.recipient = new WeakReference<>(recipient);
            this.token = token;
            this.type = type;
            this.action = action;
            this.consumer = consumer;
        }

        boolean isAlive() {
            return recipient.get() != null;
        }
    }
}

/*
 * Acts as the application-wide notification point: a lazily created singleton that is also a
 * listener registry. keepNotifyingListeners starts a NotificationThread that receives this
 * instance. The two refresh methods mark a ClientManager list dirty and notify its listeners.
 * processAction turns a text message into a reflective call on another singleton.
 */
package ro.ixsanix.notifications;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.ClientManager;
import unnamed.ListenerRegistry;
import unnamed.NotificationThread;
import unnamed.NumberParser;

public class NotificationLogic  extends ListenerRegistry implements ProguardKeepMethods, ProguardKeepNames {
	private static NotificationLogic instance = null;

	/**
	 * Return the singleton instance of this class.
	 *
	 * @return the singleton instance
	 */
	public static NotificationLogic getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null){
			instance = new NotificationLogic();
		}
		return instance;
	}
	
	public void keepNotifyingListeners() {
		// Each call starts another thread that is given this registry.
		NotificationThread notificationThread = new NotificationThread(this);
		notificationThread.start();
	}

	public void persFiziceRefresh() {
		ClientManager clientManager = ClientManager.getInstance();
		// The dirty flag is set before notifying, so listeners already see it when they are
		// called.
		clientManager.fizeDirty = true;
		clientManager.notifyListeners(41);
	}

	public void persJuridiceRefresh() {
		ClientManager clientManager = ClientManager.getInstance();
		clientManager.juridiceDirty = true;
		clientManager.notifyListeners(42);
	}
	
	/**
	 * Handles a message of the form "singleton|class name|method name" by calling the
	 * no-argument method on the class's getInstance() result.
	 */
	public Boolean processAction(String message) {
		// A message rejected by Validators.correctString yields null rather than false.
		if (!Validators.correctString(message)){
			return null;
		}
		// Example: "singleton|pkg.Cache|clear" splits into three parts, loads pkg.Cache, calls its
		// static getInstance and then calls clear() on the result. Any parts past the third are
		// ignored.
		Vector<String> parts = NumberParser.split(message, '|');
		try {
			if (parts.size() < 3) {
				return false;
			} else if (parts.get(0).equalsIgnoreCase("singleton")) {
				Class<?> targetClass = Class.forName(parts.get(1));
				// getMethod finds only public methods, and invoke with a null target relies on
				// getInstance being static.
				Method method = targetClass.getMethod("getInstance");
				Object target = method.invoke(null);
				method = targetClass.getMethod(parts.get(2));
				method.invoke(target);
				return true;
			}
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			// Exceptions thrown inside the called method arrive wrapped in
			// InvocationTargetException and are logged like lookup failures, giving false.
			AppLogger.logException(this, e);
			return false;
		}
		// A first part other than "singleton", compared case-insensitively, ends here with false.
		return false;
	}
}

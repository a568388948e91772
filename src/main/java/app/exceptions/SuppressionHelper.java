package app.exceptions;

import java.lang.reflect.Method;

public class SuppressionHelper {

	/**
	 * Does nothing when the runtime lacks addSuppressed. Reflection failures are rethrown
	 * undeclared, checked ones included.
	 */
	public void addSuppressed(Throwable cause, Throwable exception) {
		try {
			Method method = SuppressedMethodHolder.addSuppressedMethod;
			if (method != null)
				method.invoke(cause, exception);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public kotlin.random.Random createStackTraceStrategy() {
		return new kotlin.random.FallbackThreadLocalRandom();
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Class initialisation runs the lookup once, on first use of addSuppressedMethod.
	 */
	private static final class SuppressedMethodHolder {
		public static final Method addSuppressedMethod;

		private SuppressedMethodHolder() {
		}

		static {
			new SuppressedMethodHolder();

			Method[] throwableMethods = Throwable.class.getMethods();

			// Looks up Throwable.addSuppressed(Throwable), which older runtimes lack
			Method found = null;
			for (Method method : throwableMethods) {
				if (method.getName().equals("addSuppressed")
						&& Throwable.class.equals(kotlin.collections.ArraysKt.singleOrNull(method.getParameterTypes()))) {
					found = method;
					break;
				}
			}

			// Stays null when no match exists.
			addSuppressedMethod = found;

			for (Method method : throwableMethods) {
				if (method.getName().equals("getSuppressed")) {
					break;
				}
			}
		}
	}
}

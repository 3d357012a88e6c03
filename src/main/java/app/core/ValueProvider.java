/*
 * Supplies a ProvidedValue taken from ValueModule.provideValue, through one shared instance
 * created when InstanceHolder is first loaded. Both the static provideValue and get pass the
 * module's result through NullChecks.checkNotNull with a message about null from a non-nullable
 * provider.
 */
package app.core;

import androidx.annotation.Nullable;

public final class ValueProvider implements ValueSource {

	public static ValueProvider getInstance() {
		return InstanceHolder.getInstance();
	}

	public static ProvidedValue provideValue() {
		return (ProvidedValue) NullChecks.checkNotNull(ValueModule.provideValue(), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public ProvidedValue get()
	{
		return provideValue();
	}

	public static abstract class InstanceHolder
	{
		private static final ValueProvider INSTANCE;

		static
		{
			INSTANCE = new ValueProvider();
		}

		public static ValueProvider getInstance()
		{
			return INSTANCE;
		}
	}

}

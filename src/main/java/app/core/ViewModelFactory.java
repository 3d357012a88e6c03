/*
 * Builds view models from a set of class and initializer pairs. The two-argument b runs each
 * initializer whose class equals the requested one, passing it the creation extras. It returns the
 * ViewModel that results, or throws IllegalArgumentException if there is no match or the result is
 * not a ViewModel.
 */
package app.core;

public final class ViewModelFactory implements androidx.lifecycle.o.b {

	public final ViewModelInitializer[] initializers;

	public ViewModelFactory(ViewModelInitializer... initializers) {
		this.initializers = initializers;
	}

	@Override
	public ViewModel a(Class modelClass) {
		return ViewModelCreator.create( this, modelClass );
	}

	@Override
	public ViewModel b(Class modelClass, CreationExtras extras) {

		ViewModel viewModel = null;

		for (ViewModelInitializer initializer : initializers) {

			if (NullSafeEquals.equals( initializer.getClazz(), modelClass )) {

				Object result = initializer.getInitializer().invoke( extras );

				// A later match overwrites an earlier one, and it sets null when its result is not
				// a ViewModel.
				viewModel = (result instanceof ViewModel) ? (ViewModel) result : null;
			}
		}

		if (viewModel == null) {
			throw new IllegalArgumentException( "No initializer set for given class " + modelClass.getName() );
		}

		return viewModel;
	}
}

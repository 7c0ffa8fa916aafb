package com.book.bible;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.WebService;

/**
 * Runs the app under Robolectric with the web service's stand-in up. org.apache.http comes from
 * httpclient, outside the sandbox, as android-all holds only a part of it; the stand-in stays
 * outside too, so that a test can stop the one that is running.
 */
public class BibleRunner extends RobolectricTestRunner {

	public BibleRunner(Class<?> testClass) throws Exception {
		super(testClass);
		WebService.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("standin.")
				.build();
	}
}

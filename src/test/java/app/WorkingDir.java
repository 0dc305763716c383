package app;

import org.junit.rules.TemporaryFolder;

/**
 * A temporary folder that stands as the program's working folder (user.dir) during a test.
 */
public class WorkingDir extends TemporaryFolder {
	private String saved;

	@Override
	protected void before() throws Throwable {
		super.before();
		saved = System.getProperty("user.dir");
		System.setProperty("user.dir", getRoot().getPath());
	}

	@Override
	protected void after() {
		System.setProperty("user.dir", saved);
		super.after();
	}
}

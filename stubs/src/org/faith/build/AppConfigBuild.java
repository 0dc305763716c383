/*
 * Stand-in for the maker's packaging tool: writes a start script, an ant build file and an exe4j
 * configuration into the build folder from an AppConfig.
 */
package org.faith.build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Each build method joins AppConfig fields straight into its text and passes it to write, which
 * creates the folder if needed and overwrites any file of that name with the UTF-8 bytes; the
 * three methods share no state and may run in any order.
 */
public class AppConfigBuild {

	public static void buildScript(String buildDir, AppConfig c) throws IOException {
		write(buildDir, c.executename + ".sh", "#!/bin/sh\ncd \"$(dirname \"$0\")\"\njava -cp \"lib/*:" + c.archive
				+ "\" " + c.mainClass + " \"$@\"\n");
	}

	public static void buildAnt(String buildDir, AppConfig c) throws IOException {
		String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<project name=\"" + c.applicationname + "\" default=\"release\" basedir=\"" + c.directoryPresets + "\">\n"
				+ "  <property name=\"releasedir\" value=\"" + c.distributionSourceDir + "\"/>\n"
				+ "  @customdef@\n"
				+ "  <target name=\"release\">\n"
				+ "    <copy todir=\"${releasedir}/" + c.currDir + "/" + c.needDir + "\">\n"
				+ "      <fileset dir=\"${basedir}/" + c.needDir + "\"/>\n"
				+ "    </copy>\n"
				+ "    @customtask@\n"
				+ "  </target>\n"
				+ "</project>\n";
		// the custom parts are given as regex replacements, with $ and { escaped
		write(buildDir, "build.xml", text.replaceAll("@customdef@", c.customdef).replaceAll("@customtask@", c.customtask));
	}

	public static void buildExe4j(String buildDir, AppConfig c) throws IOException {
		write(buildDir, c.executename + ".exe4j", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<exe4j version=\"4.0\">\n"
				+ "  <application name=\"" + c.applicationname + "\" distributionSourceDir=\"" + c.distributionSourceDir + "\"/>\n"
				+ "  <executable name=\"" + c.executename + "\" executableDir=\"" + c.currDir + "\">\n"
				+ "    <versionInfo fileDescription=\"" + c.fileDescription + "\" legalCopyright=\"" + c.openSource + "\"/>\n"
				+ "  </executable>\n"
				+ "  <java mainClass=\"" + c.mainClass + "\">\n"
				+ "    <classPath><archive location=\"" + c.archive + "\"/></classPath>\n"
				+ "  </java>\n"
				+ "</exe4j>\n");
	}

	private static void write(String dir, String name, String text) throws IOException {
		new File(dir).mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} finally {
			out.close();
		}
	}
}

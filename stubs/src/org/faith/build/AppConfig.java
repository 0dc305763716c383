/*
 * Stand-in for the maker's packaging tool: the settings that a build configuration fills in.
 */
package org.faith.build;

public class AppConfig {
	public String directoryPresets;
	public String applicationname;
	public String distributionSourceDir = System.getProperty("user.dir");
	public String executename;
	public String archive;
	public String openSource;
	public String mainClass;
	public String needDir;
	public String fileDescription;
	public String currDir;
	public String customdef;
	public String customtask;
}

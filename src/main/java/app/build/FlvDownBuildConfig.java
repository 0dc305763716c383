/*
 * Fills the inherited AppConfig fields for the FLVDown application and passes this configuration
 * to AppConfigBuild, which generates script, Ant and exe4j outputs under the parent of the working
 * directory.
 */
package app.build;

import app.task.download.FlvDownloaderMain;
import app.kit.TextUtil;

import java.io.File;

import org.faith.build.AppConfig;
import org.faith.build.AppConfigBuild;

public class FlvDownBuildConfig extends AppConfig {
	String buildDir = TextUtil.getWorkingDir();

	public FlvDownBuildConfig(){
		//资源目录
		directoryPresets =TextUtil.getWorkingDir()+"/ant";
		// The regex matches one backslash, so C:\work\ant becomes C:/work/ant.
		directoryPresets = directoryPresets.replaceAll("\\\\", "/");
		//设置应用名称
		applicationname="FLVDown";
		// Appends to the value the superclass already holds; the folder is then created with any
		// missing parents.
		distributionSourceDir+="/"+applicationname+"/lastfile";
		distributionSourceDir=distributionSourceDir.replaceAll("\\\\", "/");
		File f = new File(distributionSourceDir);
		if(!f.exists()){
			f.mkdirs();
		}
		//设置exe的文件名
		executename="FLVDown";
		//设置依赖包
		archive="alloy.jar";
		openSource="HttpClient,Codec,JModelWindow";
		mainClass = FlvDownloaderMain.class.getName();
        // The field initializer already ran, so this trims the last path segment of the working
        // directory, e.g. C:\work\flvdown becomes C:\work.
        buildDir = buildDir.substring(0, buildDir.lastIndexOf(File.separator));
        buildDir = buildDir.replaceAll("\\\\", "/");
		//包在压缩包里面的文件
		needDir="helper";
		//设置文件描述
		fileDescription="FLV下载工具";
		//设置展示出现的目录
		currDir="FLVDown";
		
		//配置自定义ant
		customdef="<taskdef classname=\"org.faith.ant.NetDiskDownTask\" name=\"NetDiskDownTask\" />";
	    customtask="<NetDiskDownTask path=\"\\$\\{basedir\\}/../\" outpath=\"\\$\\{releasedir\\}\" filename=\"FLVHost.dat\" pack=\"org.faith.flvdown.impl\"/>";
	}

	/**
	 * 开始构建
	 * @throws Exception
	 */
	public void build() throws Exception{
		// Each step receives the same trimmed buildDir and this fully initialised configuration.
		AppConfigBuild.buildScript(buildDir, this);
		AppConfigBuild.buildAnt(buildDir, this);
		AppConfigBuild.buildExe4j(buildDir, this);
	}
	public static void main(String[] args) throws Exception{
		new FlvDownBuildConfig().build();
	}
}

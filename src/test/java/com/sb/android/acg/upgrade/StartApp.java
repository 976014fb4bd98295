/*
 * Launches the app's entry activity under Robolectric and prints the texts of its first screen.
 * start first brings up the replacement server, which sets the base-URL system properties. It then
 * takes the class name from launcherActivity and builds that activity through setup. Next it
 * advances the main looper by one second so delayed posted work falls due, and finally prints the
 * visible texts.
 */
package com.sb.android.acg.upgrade;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the app as a launcher does: the activity that the manifest gives MAIN and LAUNCHER, under
 * Robolectric, with the replacement server running, and prints what its first screen shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        // setup() runs the lifecycle through resume and makes the window visible, so the views
        // exist before they are read.
        Activity activity = Robolectric.buildActivity(Class.forName(launcherActivity()).asSubclass(Activity.class)).setup().get();
        TestSupport.idleFor(1000);
        System.out.println("Started " + activity.getClass().getName() + "; it shows:");
        System.out.println(TestSupport.textsOf(activity.getWindow().getDecorView()));
    }

    /**
     * Returns the first activity with both a MAIN action and a LAUNCHER category.
     * getElementsByTagName searches all descendants, so the action and the category may sit in
     * separate intent filters of one activity and still match.
     */
    static String launcherActivity() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element manifest = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        String android = "http://schemas.android.com/apk/res/android";
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList actions = activity.getElementsByTagName("action");
            NodeList categories = activity.getElementsByTagName("category");
            boolean main = false;
            boolean launcher = false;
            for (int j = 0; j < actions.getLength(); j++) {
                main |= "android.intent.action.MAIN".equals(((Element) actions.item(j)).getAttributeNS(android, "name"));
            }
            for (int j = 0; j < categories.getLength(); j++) {
                launcher |= "android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttributeNS(android, "name"));
            }
            if (main && launcher) {
                String name = activity.getAttributeNS(android, "name");
                // A leading dot marks a relative name: package a.b with .Main gives a.b.Main,
                // while a full class name is returned as is.
                return name.startsWith(".") ? manifest.getAttribute("package") + name : name;
            }
        }
        throw new IllegalStateException("no launcher activity in the manifest");
    }
}

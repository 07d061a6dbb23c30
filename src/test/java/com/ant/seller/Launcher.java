package com.ant.seller;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's start (launch.sh): starts the server stand-in, boots the app's Application and its
 * launcher activity in Robolectric, and takes typed commands on standard input, printing the
 * screen after each: show | tap ID | type ID TEXT | item LISTID N | back | wait MS | dialog N |
 * pick FILE | quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = Phone.boot();
        System.out.print(phone.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "": case "show": break;
                    case "tap": phone.tap(w[1]); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": phone.item(w[1], Integer.parseInt(w[2])); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitMs(Long.parseLong(w[1])); break;
                    case "dialog": phone.dialog(Integer.parseInt(w[1])); break;
                    case "pick": phone.pick(new File(line.trim().substring(5))); break;
                    case "quit": return;
                    default: System.out.println("commands: show | tap ID | type ID TEXT | item LISTID N | back | wait MS | dialog N | pick FILE | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.print(phone.show());
        }
    }
}

// Plain stand-in for the ShareSDK share service's WhatsApp platform (cn.sharesdk.whatsapp.WhatsApp), which no registry serves.
package cn.sharesdk.whatsapp;

public class WhatsApp {
    public static final String NAME = "WhatsApp";
}

package com.zero.wifi_seek.config;

/**
 * 热点提示的文字和通知图标名，由ConfigXmlParser从assets/wifiRes.xml填入。
 */
public class WifiMessages {
    private static WifiMessages instance;

    private String connectedMessage;
    private String connectingMessage;
    private String connectFailedMessage;
    private String notificationTitle;
    private String iconName;

    private WifiMessages() {
    }

    public static synchronized WifiMessages getInstance() {
        if (instance == null) {
            instance = new WifiMessages();
        }
        return instance;
    }

    public String getConnectedMessage() {
        return connectedMessage;
    }

    public void setConnectedMessage(String connectedMessage) {
        this.connectedMessage = connectedMessage;
    }

    public String getConnectingMessage() {
        return connectingMessage;
    }

    public void setConnectingMessage(String connectingMessage) {
        this.connectingMessage = connectingMessage;
    }

    public String getConnectFailedMessage() {
        return connectFailedMessage;
    }

    public void setConnectFailedMessage(String connectFailedMessage) {
        this.connectFailedMessage = connectFailedMessage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}

package com.zero.wifi_seek.util;

import com.zero.wifi_seek.config.WifiMessages;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析wifiRes.xml，填入WifiMessages：
 * &lt;wifiRes&gt;&lt;iconName/&gt;&lt;notificationTitle/&gt;&lt;connectingMessage/&gt;&lt;connectedMessage/&gt;
 * &lt;connectFailedMessage/&gt;&lt;/wifiRes&gt;。缺少的元素保留原值。
 */
public class ConfigXmlParser {

    public void parse(InputStream is) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
        WifiMessages messages = WifiMessages.getInstance();
        String value;
        if ((value = text(root, "iconName")) != null) {
            messages.setIconName(value);
        }
        if ((value = text(root, "notificationTitle")) != null) {
            messages.setNotificationTitle(value);
        }
        if ((value = text(root, "connectingMessage")) != null) {
            messages.setConnectingMessage(value);
        }
        if ((value = text(root, "connectedMessage")) != null) {
            messages.setConnectedMessage(value);
        }
        if ((value = text(root, "connectFailedMessage")) != null) {
            messages.setConnectFailedMessage(value);
        }
    }

    private static String text(Element root, String name) {
        NodeList nodes = root.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}

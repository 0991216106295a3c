/*
 * Builds XML command strings for a device protocol, sends one as an HTTP form POST, and reads
 * values out of the XML replies. Each request has a root M of Type ComReq, a C command, and a Res
 * resource whose Param carries the arguments. Builders pass caller values through escapeXml before
 * placing them in attributes, and parsers read through parseXml. A typical round trip builds a
 * request, posts it with sedPostXml, and hands the reply to getXmlData(String), getqjxhData or
 * getXml3dYunConfigData. The public static switches all start as "0" and any caller can read or
 * reassign them.
 */
package com.garteRex.task.domain.vo;

import com.garteRex.task.util.DateTimeHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

@Slf4j
public class PostXml {


    /**
     * 检测未带安全帽 开关
     */
    public static String 检测未带安全帽 = "0";
    /**
     * 启动 安全生产 开关
     */
    public static String 启动安全生产 = "0";
    /**
     * 检测抽烟
     */
    public static String 检测抽烟 = "0";

    /**
     * Like the switches above, a public mutable string that starts as "0".
     */
    public static String 检测未戴口罩 = "0";

    public static String 检测工作服 = "0";

    public static String 检测石油制服 = "0";

    public static String 检测消防制服 = "0";

    public static String 检测露胳膊 = "0";

    public static String 检测三色马甲 = "0";

    public static String 检测绝缘手套和绝缘靴 = "0";

    /**
     * 远程控制球机
     */
    public static  String get3DyunXmlData(String Sx,String Sy,String Ex,String Ey) {
        // Any exception is logged, and whatever text was built so far is returned instead of being
        // thrown.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            sb.append("<M Type=\"ComReq\">");
            sb.append("<C Type=\"C\" Prio=\"1\" EPID=\"system\">");
            sb.append("<Res Type=\"PTZ\" Idx=\"0\" OptID=\"C_PTZ_SelectZoom\">");
            // Coordinates go in as text with no numeric check, so a null argument becomes the
            // attribute value "null".
            sb.append("<Param BeginX=\""+escapeXml(Sx)+"\" BeginY=\""+escapeXml(Sy)+"\" EndX=\""+escapeXml(Ex)+"\" EndY=\""+escapeXml(Ey)+"\"></Param>");
            sb.append("</Res>");
            sb.append("</C>");
            sb.append("</M>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return sb.toString();
    }

    /**
     * 下发字符
     */
    public static String getOsDText(String value) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<M Type=\"ComReq\">");
            sb.append("<C Type=\"S\" Prio=\"1\" EPID=\"system\">");
            sb.append("<Res Type=\"IV\" Idx=\"0\" OptID=\"F_IV_TextAdd\">");
            // The text is escaped, so a value such as a&b is sent as a&amp;b.
            sb.append("<Param Value=\"" + escapeXml(value) + "\"/>");
            sb.append("</Res>");
            sb.append("</C>");
            sb.append("</M>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return sb.toString();
    }

    /**
     * 通道名称
     */
    public static String getDeviceNameXml(String value) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<M Type=\"ComReq\">");
            sb.append("<C Type=\"S\" Prio=\"1\" EPID=\"system\">");
            sb.append("<Res Type=\"ST\" Idx=\"0\" OptID=\"F_RES_Desc\">");
            sb.append("<Param>");
            sb.append("<Res Name=\"" + escapeXml(value) + "\" Desc=\"\" Enable=\"1\" Usable=\"1\"/>");
            sb.append("</Param> ");
            sb.append("</Res>");
            sb.append("</C>");
            sb.append("</M>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return sb.toString();
    }

    /**
     * 通道名称
     */
    public static String getDeviceCameraXml(String value) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<M Type=\"ComReq\">");
            sb.append("<C Type=\"S\" Prio=\"1\" EPID=\"system\">");
            // Same request as getDeviceNameXml except that the resource Type is IV rather than ST.
            sb.append("<Res Type=\"IV\" Idx=\"0\" OptID=\"F_RES_Desc\">");
            sb.append("<Param>");
            sb.append("<Res Name=\"" + escapeXml(value) + "\" Desc=\"\" Enable=\"1\" Usable=\"1\"/>");
            sb.append("</Param> ");
            sb.append("</Res>");
            sb.append("</C>");
            sb.append("</M>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return sb.toString();
    }


    /**
     * 请求信号
     */
    public static String getQJXhXml(String idx) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<M Type=\"ComReq\">");
            // Unlike the other builders, this command uses Type G, priority 2 and a zh_CN language
            // attribute.
            sb.append("<C Type=\"G\" Prio=\"2\" EPID=\"system\" Lang=\"zh_CN\">");
            // The caller's idx chooses which WM resource is queried, instead of the fixed index 0
            // used elsewhere.
            sb.append("<Res Type=\"WM\" Idx=\""+escapeXml(idx)+"\" OptID=\"F_WM_Signal\">");
            sb.append("<Param></Param>");
            sb.append("</Res>");
            sb.append("</C>");
            sb.append("</M>");
        } catch (Exception e) {
            log.error(e.toString(), e);
        }
        return sb.toString();
    }

    /**
     * 拼装xml
     */
    public static String getXmlData(String puid, String startTime, String endTime) {
        // Unlike the other builders there is no try/catch here, so any exception reaches the
        // caller.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<M Type=\"ComReq\">");
        sb.append("<C Type=\"C\" Prio=\"1\" EPID=\"system\">");
        sb.append("<Res Type=\"ST\" Idx=\"0\" OptID=\"C_LOG_QueryEventLog\">");
        // Offset 0 and Count 200 are fixed, so the query asks for at most 200 online and offline
        // events from the first one.
        sb.append("<Param Offset=\"0\" Count=\"200\" Begin=\"" + escapeXml(startTime) + "\" End=\"" + escapeXml(endTime) + "\">");
        sb.append("<ID>E_PU_Online</ID>");
        sb.append("<ID>E_PU_Offline</ID>");
        sb.append("</Param>");
        sb.append("</Res>");
        sb.append("</C>");
        sb.append("<OSets>");
        // OSets names the target device by puid with OType 201.
        sb.append("<Res OType=\"201\" OID=\"" + escapeXml(puid) + "\" Type=\"ST\" Idx=\"0\">");
        sb.append("</Res>");
        sb.append("</OSets>");
        sb.append("</M>");
        return sb.toString();
    }

    /**
     * 解析上下线事件
     */
    public static List<BallUpDownEntity> getXmlData(String xml) {
        // Expects the path M/C/Res/Param/Event/M/E. A missing element throws NullPointerException,
        // which is caught and logged, and the list built up to that point is returned.
        List<BallUpDownEntity> list = new ArrayList<>();
        try {
            Document doc = parseXml(xml);
            Element rootElt = doc.getRootElement();
            Element C = rootElt.element("C");
            Element Res = C.element("Res");
            Element Param = Res.element("Param");
            Iterator<Element> iter = Param.elementIterator("Event");
            // A new entity is made for each Event. Entries whose inner M Type is not Event are
            // dropped without being added.
            BallUpDownEntity entity = null;
            while (iter.hasNext()) {
                entity = new BallUpDownEntity();
                Element Event = iter.next();
                Element M = Event.element("M");
                String type = M.attributeValue("Type");
                if ("Event".equals(type)) {
                    Element E = M.element("E");
                    String ID = E.attributeValue("ID");
                    String time = E.attributeValue("Time");
                    // The raw Time attribute is converted by DateTimeHelper.stampToDate before it
                    // is stored.
                    String date = DateTimeHelper.stampToDate(time);
                    if ("E_PU_Online".equals(ID)) {
                        // Each entity carries one time only: online fills onLineTime with type
                        // "1", offline fills offLineTime with type "2".
                        entity.setOnLineTime(date);// 上线
                        entity.setType("1");
                    } else if ("E_PU_Offline".equals(ID)) {
                        entity.setOffLineTime(date);// 下线
                        entity.setType("2");
                    }
                    // Events whose ID matches neither value are still added, with type and both
                    // times left unset.
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            log.error("xml解析失败",e);
        }
        return list;
    }


    /**
     * 以表单参数 xml 发送 POST 请求，返回响应正文
     *
     * @return {@link String}
     */
    public static String sedPostXml(String postUrl, String xmlString) throws IOException {
        // HTTP Post 请求
        PostMethod postMethod = new PostMethod(postUrl);
        // 设置请求头
        postMethod.setRequestHeader("Content-Type",
                "application/x-www-form-urlencoded;charset=utf-8");
        // 设置请求正文
        NameValuePair[] data = {new NameValuePair("xml", xmlString)};
        // The XML is the single form field "xml", so it travels URL-encoded inside a form body.
        postMethod.setRequestBody(data);

        // A new HttpClient is created for each call, so no connection state is shared between
        // calls.
        HttpClient httpClient = new HttpClient();
        //发送请求
        httpClient.executeMethod(postMethod);
        //接收返回值
        InputStream is = postMethod.getResponseBodyAsStream();
        // The reply is decoded as UTF-8 whatever charset the server declares, and the status code
        // from executeMethod is not checked.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        //把接受的新XML字符串存入stringbuffer对象中
        StringBuffer sb = new StringBuffer();
        String str = "";
        // readLine drops line breaks, so a reply of "<a>" and "<b/>" on two lines comes back as
        // "<a><b/>".
        while ((str = br.readLine()) != null) {
            sb.append(str);
        }
        br.close();
        // Releasing after the body is fully read returns the connection to HttpClient.
        postMethod.releaseConnection();
        //返回结果，根据不同业务返回，成功失败都有，自行处理
        return sb.toString();
    }

    /**
     * 解析信号值，失败返回 null
     */
    public static String getqjxhData(String xml) {
        // Returns the Value attribute of M/C/Res/Param. The result is null when that attribute is
        // absent, when an element on the path is missing, or when parsing fails.
        String Value = null;
        try {
            Document doc = parseXml(xml);
            Element rootElt = doc.getRootElement();
            Element C = rootElt.element("C");
            Element Res = C.element("Res");
            Element Param = Res.element("Param");
            Value = Param.attributeValue("Value");
        } catch (Exception e) {
            Value = null;
        }
        return Value;
    }

    /**
     * 解析球机控制返回结果
     */
    public static String getXml3dYunConfigData(String xml) {
        // Starts as success. Any Res under C whose Type is not PTZ turns the result into failure,
        // so Res types PTZ and ST give "设置失败", while no Res elements at all leaves "设置成功".
        String msg = "设置成功";
        try {
            Document doc = parseXml(xml);
            Element rootElt = doc.getRootElement();
            Element C = rootElt.element("C");
            Iterator<Element> iter = C.elementIterator("Res");
            while (iter.hasNext()) {
                Element Res = iter.next();
                String type = Res.attributeValue("Type");
                if (!"PTZ".equals(type)) {
                    msg = "设置失败";
                }

            }
        } catch (Exception e) {
            // Parse errors, or a missing C element that throws NullPointerException, also report
            // failure.
            msg = "设置失败";
        }
        return msg;
    }

    /**
     * 转义 xml 属性值
     */
    private static String escapeXml(String value) {
        // String.valueOf turns null into the text "null" instead of throwing.
        String text = String.valueOf(value);
        // The builder starts at the input length and grows as entities expand, so a<"b" becomes
        // a&lt;&quot;b&quot;.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                // Each character is mapped once, so an input that is already escaped, such as
                // "&amp;", becomes "&amp;amp;".
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * 解析 xml 文本，不加载外部实体
     */
    private static Document parseXml(String xml) throws Exception {
        // A new reader is created for each call. If the parser does not support one of these
        // features, setFeature throws and the caller's catch treats it as a parse failure.
        SAXReader reader = new SAXReader();
        // Turning off external general and parameter entities and external DTD loading means a
        // DOCTYPE pointing at a file or URL is not fetched.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The input is read as characters from a StringReader, so the encoding named in the XML
        // declaration does not change how it is decoded.
        return reader.read(new InputSource(new StringReader(xml)));
    }

}

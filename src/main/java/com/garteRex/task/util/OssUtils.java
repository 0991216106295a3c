/*
 * Stores and fetches objects in one Aliyun OSS bucket, using an endpoint, key pair and bucket name
 * injected from configuration. Each call builds its own client and shuts it down in a finally
 * block. Uploads use createID() for the object name, and that name is what getFile later needs to
 * read the object back.
 */
package com.garteRex.task.util;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.OSSObject;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class OssUtils {
    @Value("${oss.endpoint}")
    private String endpoint;
    @Value("${oss.accessKeyId}")
    private String accessKeyId;
    @Value("${oss.accessKeySecret}")
    private String accessKeySecret;
    @Value("${oss.bucketName}")
    private String bucketName;


    /**
    *  @Description: 生成不重复id
     * @return: java.lang.String
    */
    private static byte[] lock = new byte[0];
    /**
     * Scale for the random part: with the added 1 it always gives a nine-digit number whose
     * leading digit is 1.
     */
    private static final long w = 100000000L;

    /**
     * Returns the current milliseconds followed by eight random digits. For example, Math.random()
     * of 0.25 gives 125000000, and substring(1) drops the leading 1, leaving "25000000". The added
     * 1 keeps leading zeros: 0.00042 gives 100042000 and therefore "00042000". The lock only
     * guards the random draw, and two calls in the same millisecond are told apart only by their
     * random digits.
     */
    public static String createID() {
        long r = 0l;
        synchronized (lock) {
            r = (long) ((Math.random() + 1) * w);
        }
        return System.currentTimeMillis() + String.valueOf(r).substring(1);
    }

    /**
     * @Description: 上传oss，产生全局唯一文件名
     * @return: java.lang.String
     */
    public String fileUpload(InputStream inputStream){
        // 创建OSSClient实例。
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        // The object name has no folder prefix or file extension; it is only the generated number.
        String objectName = createID();
        // 上传文件流。
        try {
            ossClient.putObject(bucketName, objectName,inputStream );
            return objectName;
        } catch (Exception e) {
            System.err.println("文件上传失败");
            e.printStackTrace();
            return null;
        }finally {
            // Runs after both the return and the failure path, so the client is shut down on every
            // exit.
            ossClient.shutdown();
        }
    }

    /**
     * @Description: 下载文件
     * @param objectName
     * @return
     */
    public byte[] getFile(String objectName){
        OSS ossClient = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);

        // ossObject包含文件所在的存储空间名称、文件名称、文件元信息以及一个输入流。
        OSSObject ossObject=null;
        byte[] bytes = null;
        InputStream inputStream = null;
        try {
            // 通过getObject接口下载文件。
            ossObject = ossClient.getObject(bucketName, objectName);
            // 读取文件内容。
            inputStream = ossObject.getObjectContent();
            // Reads the whole object into memory, so the result is as large as the stored file.
            bytes = IOUtils.toByteArray(inputStream);
        } catch (Exception e) {
            System.out.println("下载文件失败!");
            e.printStackTrace();
            // The finally block still runs after this return, shutting down the client and closing
            // the stream if it was opened.
            return null;
        }finally {
            ossClient.shutdown();
            if(!ObjectUtils.isEmpty(inputStream)){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    System.out.println("关闭流失败!");
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

}

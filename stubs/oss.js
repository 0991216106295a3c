// OSS 对象存储的替身（仅供本地运行和测试）：以 IP 为 endpoint 时客户端用路径形式 PUT/GET /<bucket>/<object>。
// 状态：buckets = { <bucket>: { <object>: base64 内容 } }，只有已存在的存储空间可以存取。
const crypto = require('crypto');
const { serve } = require('./common');

const state = { buckets: { 'vsc-bucket': {} } };

// OSS 形式的错误应答
function error(status, code, message, requestId) {
  const body = '<?xml version="1.0" encoding="UTF-8"?>\n<Error><Code>' + code + '</Code><Message>' + message
    + '</Message><RequestId>' + requestId + '</RequestId><HostId>127.0.0.1</HostId></Error>';
  return { status, body, type: 'application/xml' };
}

serve('oss', Number(process.env.OSS_PORT || 18087), state, ({ req, res, url, buf, state }) => {
  const requestId = crypto.randomBytes(12).toString('hex').toUpperCase();
  res.setHeader('x-oss-request-id', requestId);
  if (!req.headers.authorization) return error(403, 'AccessDenied', 'Authorization 缺失', requestId);
  const [, bucketName, ...rest] = url.pathname.split('/');
  const key = decodeURIComponent(rest.join('/'));
  const bucket = (state.buckets || {})[bucketName];
  if (!bucket) return error(404, 'NoSuchBucket', 'The specified bucket does not exist.', requestId);
  if (!key) return error(400, 'InvalidObjectName', 'The specified object is not valid.', requestId);
  if (req.method === 'PUT') {
    bucket[key] = buf.toString('base64');
    res.setHeader('ETag', '"' + crypto.createHash('md5').update(buf).digest('hex').toUpperCase() + '"');
    return { status: 200, body: '' };
  }
  if (req.method === 'GET') {
    if (bucket[key] === undefined) return error(404, 'NoSuchKey', 'The specified key does not exist.', requestId);
    const data = Buffer.from(bucket[key], 'base64');
    res.setHeader('ETag', '"' + crypto.createHash('md5').update(data).digest('hex').toUpperCase() + '"');
    res.setHeader('Last-Modified', new Date().toUTCString());
    return { status: 200, body: data, type: 'application/octet-stream' };
  }
  return error(405, 'MethodNotAllowed', 'The specified method is not allowed.', requestId);
});

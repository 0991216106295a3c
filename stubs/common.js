// 外部服务替身的公共部分（仅供本地运行和测试）：HTTP 服务、请求体读取、JSON 应答、AES、状态读写。
// 每个替身把状态保存在内存里：GET /_stub/state 读出，POST /_stub/state 用请求的 JSON 整体替换。
const http = require('http');
const crypto = require('crypto');

function aesEncrypt(text, key) {
  const cipher = crypto.createCipheriv('aes-128-ecb', Buffer.from(key, 'utf8'), null);
  return Buffer.concat([cipher.update(text, 'utf8'), cipher.final()]).toString('base64');
}

function aesDecrypt(b64, key) {
  const decipher = crypto.createDecipheriv('aes-128-ecb', Buffer.from(key, 'utf8'), null);
  return Buffer.concat([decipher.update(Buffer.from(String(b64).trim(), 'base64')), decipher.final()]).toString('utf8');
}

// 解析 JSON 或表单请求体，失败时返回 {}
function parseBody(req, raw) {
  const type = req.headers['content-type'] || '';
  if (type.includes('application/x-www-form-urlencoded')) {
    return Object.fromEntries(new URLSearchParams(raw));
  }
  try { return raw ? JSON.parse(raw) : {}; } catch (e) { return {}; }
}

// 启动一个替身：handler(ctx) 可经 ctx.res 设置应答头，返回 {status, body, type} 或直接返回要序列化为 JSON 的对象
function serve(name, port, state, handler) {
  const server = http.createServer((req, res) => {
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', async () => {
      const buf = Buffer.concat(chunks);
      const raw = buf.toString('utf8');
      const url = new URL(req.url, 'http://127.0.0.1');
      const send = (status, body, type) => {
        res.writeHead(status, { 'Content-Type': type || 'application/json;charset=utf-8' });
        res.end(typeof body === 'string' || Buffer.isBuffer(body) ? body : JSON.stringify(body));
      };
      try {
        if (url.pathname === '/_stub/state') {
          if (req.method === 'POST') {
            for (const k of Object.keys(state)) delete state[k];
            Object.assign(state, JSON.parse(raw || '{}'));
          }
          return send(200, state);
        }
        const out = await handler({ req, res, url, query: url.searchParams, raw, buf, body: parseBody(req, raw), state });
        if (out && out.status) return send(out.status, out.body === undefined ? '' : out.body, out.type);
        return send(200, out === undefined ? '' : out);
      } catch (e) {
        return send(500, { error: String(e) });
      }
    });
  });
  server.listen(port, '127.0.0.1', () => console.log(`${name} 替身监听 127.0.0.1:${port}`));
  return server;
}

module.exports = { serve, aesEncrypt, aesDecrypt };

// Q2 视频平台的替身（仅供本地运行和测试，不是真实服务），端口 18081（video.url）。
// 状态：user/password 为登录账号（缺省 admin/admin123），tokens 为已发放的 token，
// devices[puid] = {online, allow, events:[{id, time(秒)}], signal:{idx: 值}, gps:{Latitude, Longitude, ...},
//                  name, cameraName, osdText, watermark}；batches 记录每次批量查询状态的 puid 列表。
const crypto = require('crypto');
const { serve, aesDecrypt } = require('./common');

const KEY = 'AES_KEY_16_CHARS';
const state = { user: 'admin', password: 'admin123', tokens: [], devices: {}, batches: [] };

function unescapeXml(s) {
  return s.replace(/&quot;/g, '"').replace(/&apos;/g, "'").replace(/&lt;/g, '<').replace(/&gt;/g, '>').replace(/&amp;/g, '&');
}

function escapeXml(s) {
  return String(s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

// 取 xml 中第一个匹配的属性值
function attr(xml, re) {
  const m = re.exec(xml || '');
  return m ? unescapeXml(m[1]) : undefined;
}

function rsp(type, resType, idx, optId, err, inner) {
  return {
    type: 'text/xml;charset=utf-8',
    status: 200,
    body: `<?xml version="1.0" encoding="UTF-8"?><M Type="ComRsp"><C Type="${type}" Prio="1" EPID="system">`
      + `<Res Type="${resType}" Idx="${escapeXml(idx)}" OptID="${optId}" NUErr="${err}">${inner || ''}</Res></C></M>`,
  };
}

function login(body, st) {
  let p;
  try {
    p = new URLSearchParams(aesDecrypt(body.params, KEY));
  } catch (e) {
    return { status: 400, body: { msg: '参数无法解密' } };
  }
  if (p.get('user') !== (st.user || 'admin') || p.get('password') !== (st.password || 'admin123')) {
    return { status: 401, body: { msg: '用户名或密码错误' } };
  }
  const token = crypto.randomBytes(8).toString('hex');
  st.tokens.push(token);
  return { msg: '登录成功', token };
}

// 事件日志：返回设备在 Begin 与 End（秒）之间的上下线事件
function eventLog(xml, devices) {
  const d = devices[attr(xml, /OID="([^"]*)"/)];
  if (!d) return rsp('C', 'ST', '0', 'C_LOG_QueryEventLog', 1, '<Param/>');
  const begin = Number(attr(xml, /Begin="([^"]*)"/));
  const end = Number(attr(xml, /End="([^"]*)"/));
  const events = (d.events || []).filter((e) => Number(e.time) >= begin && Number(e.time) <= end)
    .sort((a, b) => Number(a.time) - Number(b.time));
  const inner = events.map((e) => `<Event><M Type="Event"><E ID="${escapeXml(e.id)}" Time="${escapeXml(e.time)}"/></M></Event>`).join('');
  return rsp('C', 'ST', '0', 'C_LOG_QueryEventLog', 0, `<Param Total="${events.length}">${inner}</Param>`);
}

// 信号：返回设备该 idx 的信号值
function signal(xml, d) {
  const idx = attr(xml, /<Res Type="WM" Idx="([^"]*)"/) || '0';
  const value = d && d.signal ? d.signal[idx] : undefined;
  if (value === undefined) return rsp('G', 'WM', idx, 'F_WM_Signal', 1, '<Param/>');
  return rsp('G', 'WM', idx, 'F_WM_Signal', 0, `<Param Value="${escapeXml(value)}"/>`);
}

// 字符叠加、名称和抓图名称的设置
function setText(xml, d) {
  const optId = attr(xml, /OptID="([^"]*)"/);
  const resType = attr(xml, /<C[^>]*>\s*<Res Type="([^"]*)"/);
  if (!d) return rsp('S', resType, '0', optId, 1);
  if (optId === 'F_IV_TextAdd') {
    d.osdText = attr(xml, /<Param Value="([^"]*)"/);
  } else if (optId === 'F_RES_Desc') {
    const name = attr(xml, /<Param>\s*<Res Name="([^"]*)"/);
    if (resType === 'IV') d.cameraName = name; else d.name = name;
  } else {
    return rsp('S', resType, '0', optId, 1);
  }
  return rsp('S', resType, '0', optId, 0);
}

function handler({ req, url, query, body, state: st }) {
  st.tokens = st.tokens || [];
  st.devices = st.devices || {};
  const devices = st.devices;
  const path = url.pathname.replace(/^\/+/, '');
  if (path === 'login2') return login(body, st);
  if (!st.tokens.includes(query.get('token'))) return { status: 401, body: { msg: 'token无效' } };

  if (path === 'CAS/C_CAS_QueryPUIDRes') {
    if (req.method === 'GET') {
      const d = devices[query.get('puid')];
      return d ? { PUID: query.get('puid'), OnlineFlag: d.online } : { status: 404, body: { msg: '设备不存在' } };
    }
    const puids = [].concat(body.puid || []);
    st.batches = (st.batches || []).concat([puids]);
    return puids.filter((p) => devices[p])
      .map((p) => ({ PUID: p, OnlineFlag: devices[p].online, AllowFlag: devices[p].allow || '1' }));
  }
  if (path === 'RawRequest') {
    const xml = body.xml;
    const optId = attr(xml, /OptID="([^"]*)"/);
    if (query.get('dstType') === '8' && optId === 'C_LOG_QueryEventLog') return eventLog(xml, devices);
    if (query.get('dstType') === '201' && optId === 'F_WM_Signal') return signal(xml, devices[query.get('dstID')]);
    return { status: 400, body: { msg: '不支持的请求' } };
  }
  if (path === 'xml') return setText(body.xml, devices[query.get('dstID')]);
  if (path === 'GPS/C_GS_QueryLastGPSData') {
    const res = [].concat(body.equipment || []).filter((e) => devices[e.puid] && devices[e.puid].gps)
      .map((e) => ({ PUID: e.puid, Type: e.type, Idx: String(e.idx), GPS: devices[e.puid].gps }));
    return { Res: res };
  }
  if (path === 'IV/F_IV_TextAdd') {
    const d = devices[body.puid];
    if (!d) return { status: 404, body: { msg: '设备不存在' } };
    d.watermark = { idx: body.idx, Text: body.Text, align: body.align, xpos: body.xpos, ypos: body.ypos };
    return { msg: '设置成功' };
  }
  return { status: 404, body: { msg: '接口不存在' } };
}

serve('q2', Number(process.env.Q2_PORT || 18081), state, handler);

// 天翼云 UVP 平台的替身（仅供本地运行和测试，不是真实服务），端口 18082（tvideo.uvpUrl）。
// 状态：ak/sk 为鉴权账号（缺省 uvp-ak/uvp-sk，sk 可为原文或其 Base64），tokens 为已发放的 token，tokensIssued 为发放次数，
// devices[devCode] = {status, devName, lastActiveTime, lastOfflineTime, latitude, longitude,
//                     updown:[{onlineTime, offlineTime}]（毫秒）}；batches 记录每次查询设备状态的编码列表。
// token 无效时以 HTTP 200 应答 resultCode 403。
const crypto = require('crypto');
const { serve } = require('./common');

const state = { ak: 'uvp-ak', sk: 'uvp-sk', tokens: [], tokensIssued: 0, devices: {}, batches: [] };

// yyyy-MM-dd[ HH:mm:ss] 按本地时间转毫秒
function toMs(text) {
  const m = /^(\d{4})-(\d{2})-(\d{2})(?:[ T](\d{2}):(\d{2}):(\d{2}))?/.exec(String(text || ''));
  if (!m) return NaN;
  return new Date(+m[1], m[2] - 1, +m[3], +(m[4] || 0), +(m[5] || 0), +(m[6] || 0)).getTime();
}

function authorize(body, st) {
  const ak = st.ak || 'uvp-ak';
  const sk = st.sk || 'uvp-sk';
  if (body.ak !== ak || (body.sk !== sk && body.sk !== Buffer.from(sk, 'utf8').toString('base64'))) {
    return { resultCode: 401, successful: 'false', resultHint: 'ak 或 sk 错误' };
  }
  const token = crypto.randomBytes(8).toString('hex');
  st.tokens.push(token);
  st.tokensIssued = (st.tokensIssued || 0) + 1;
  return { resultCode: 0, successful: 'true', resultHint: '', resultValue: { token } };
}

// 上下线记录：与 [startTime, endTime) 有交集的记录，按 pageNo/pageSize 分页
function onOffLine(body, devices) {
  const start = toMs(body.startTime);
  const end = toMs(body.endTime);
  const rows = [];
  for (const code of [].concat(body.devCodes || [])) {
    for (const r of (devices[code] && devices[code].updown) || []) {
      const on = Number(r.onlineTime);
      const off = r.offlineTime ? Number(r.offlineTime) : null;
      if (on < end && (off === null || off >= start)) {
        rows.push({ devCode: code, onlineTime: r.onlineTime, offlineTime: r.offlineTime || '' });
      }
    }
  }
  const size = Number(body.pageSize) || 20;
  const no = Number(body.pageNo) || 1;
  return { resultCode: 0, successful: 'true', resultHint: '',
    resultValue: [{ total: rows.length, pageNo: no, rows: rows.slice((no - 1) * size, no * size) }] };
}

function handler({ url, query, body, state: st }) {
  st.tokens = st.tokens || [];
  st.devices = st.devices || {};
  const devices = st.devices;
  const path = url.pathname;
  if (path === '/uvp-backend-common/api/v1/authorization') return authorize(body, st);
  if (!st.tokens.includes(query.get('token'))) return { resultCode: 403, successful: 'false', resultHint: 'token无效' };

  if (path === '/uvp-backend-common/api/v1/resource/queryDev') {
    const codes = [].concat(body.devCodes || []);
    st.batches = (st.batches || []).concat([codes]);
    const rows = codes.filter((c) => devices[c]).map((c) => ({
      devCode: c, devName: devices[c].devName, status: devices[c].status,
      lastActiveTime: devices[c].lastActiveTime, lastOfflineTime: devices[c].lastOfflineTime,
    }));
    return { resultCode: 0, successful: 'true', resultHint: '', resultValue: rows };
  }
  if (path === '/uvp-backend-maintenance/api/v1/dev/queryDevStatusOnOffLineInfo') return onOffLine(body, devices);
  if (path === '/uvpMircoServer/mss/gps') {
    const code = query.get('code');
    const d = devices[code];
    if (!d || d.latitude === undefined) return { resultCode: 0, successful: 'false', resultHint: '无定位数据' };
    return { resultCode: 0, successful: 'true', resultHint: '',
      result: { devCode: code, latitude: d.latitude, longitude: d.longitude } };
  }
  return { status: 404, body: { resultCode: 404, successful: 'false', resultHint: '接口不存在' } };
}

serve('ty', Number(process.env.TY_PORT || 18082), state, handler);

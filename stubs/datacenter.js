// 数据中心的替身（仅供本地运行和测试，不是真实服务），端口 18084（datacenter.address）。
// 请求体为 {"data": AES({"键":"值"})}，应答为 AES(JSON)，密钥 AES_KEY_16_BYTES（AES/ECB/PKCS5，Base64）。
// token.do 发放 token（请求头 token 携带），其余接口没有有效 token 时应答 type=fail。
// 状态：tokens 为已发放的 token；kq[日期] 为该日考勤人数；pictures[picId]、tickets[ticketId] 为图片 Base64；
//       plans[bidNo] 为施工方案文件列表。查不到记录时应答 type=fail。
const crypto = require('crypto');
const { serve, aesEncrypt, aesDecrypt } = require('./common');

const KEY = 'AES_KEY_16_BYTES';
const state = { tokens: [], kq: {}, pictures: {}, tickets: {}, plans: {} };

const reply = (obj, status) => ({ status: status || 200, body: aesEncrypt(JSON.stringify(obj), KEY), type: 'text/plain;charset=utf-8' });
const fail = (msg, status) => reply({ type: 'fail', msg }, status);

// 从各记录表中按请求参数取值
const lookups = {
  '/jjqgcApp/datacenter/request/queryPicId.do': (p, st) => (st.pictures || {})[p.picId],
  '/jjqgcApp/datacenter/request/downTicket.do': (p, st) => (st.tickets || {})[p.ticketId],
  '/jjqgcApp/datacenter/request/downSgfaFile.do': (p, st) => (st.plans || {})[p.bidNo],
  '/jjqgcApp/datacenter/bns/getKqNum': (p, st) => {
    const kq = (st.kq || {})[p.date];
    return kq === undefined ? undefined : { DCRY: kq };
  },
};

serve('datacenter', Number(process.env.DATACENTER_PORT || 18084), state, ({ req, url, body, state: st }) => {
  let params;
  try {
    params = JSON.parse(aesDecrypt(body.data, KEY));
  } catch (e) {
    return fail('参数解密失败', 400);
  }
  if (url.pathname === '/jjqgcApp/datacenter/request/token.do') {
    if (!/^\d{4}-\d{2}-\d{2}$/.test(String(params.date || ''))) return fail('日期无效', 400);
    const token = crypto.randomBytes(8).toString('hex');
    st.tokens = (st.tokens || []).concat(token);
    return reply({ type: 'success', token });
  }
  const lookup = lookups[url.pathname];
  if (!lookup) return fail('接口不存在', 404);
  if (!(st.tokens || []).includes(req.headers.token)) return fail('token无效', 401);
  const data = lookup(params, st);
  if (data === undefined) return fail('无记录');
  return reply({ type: 'success', data });
});

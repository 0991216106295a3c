// 逻辑组 web 接口（basic 认证）的替身（仅供本地运行和测试，不是真实服务），端口 18083（webDev.url）。
// 状态：user/password 为认证账号（缺省 webadmin/web123），nodelist = [{index, name, parentIndex}] 为逻辑组节点，
// members[nodeIndex] = [puid...] 为各节点下的设备。应答 JSON 只占一行。
const { serve } = require('./common');

const state = { user: 'webadmin', password: 'web123', nodelist: [], members: {} };

function authorized(req, st) {
  const expected = 'Basic ' + Buffer.from(`${st.user || 'webadmin'}:${st.password || 'web123'}`, 'utf8').toString('base64');
  return req.headers.authorization === expected;
}

function splitPuids(text) {
  return String(text || '').split(',').map((s) => s.trim()).filter((s) => s);
}

function handler({ req, res, url, query, body, state: st }) {
  st.nodelist = st.nodelist || [];
  st.members = st.members || {};
  if (!authorized(req, st)) {
    // basic 认证的质询头，客户端收到 401 后带上账号重发
    res.setHeader('WWW-Authenticate', 'Basic realm="webgroup"');
    return { status: 401, body: { code: 401, msg: '未认证' } };
  }
  const path = url.pathname;
  if (path === '/rest/v1.2/group/node' && req.method === 'GET') {
    return { nodelist: st.nodelist.map((n) => ({ index: n.index, name: n.name, parentIndex: n.parentIndex })) };
  }
  if (path === '/rest/v1.2/group/node/pu/set' || path === '/rest/v1.2/group/node/pu/remove') {
    const index = String(body.nodeIndex);
    if (!st.nodelist.some((n) => String(n.index) === index)) return { code: 1, msg: '逻辑组不存在' };
    const puids = splitPuids(body.puids);
    const current = st.members[index] || [];
    st.members[index] = path.endsWith('/set')
      ? current.concat(puids.filter((p) => !current.includes(p)))
      : current.filter((p) => !puids.includes(p));
    return { code: 0, msg: '成功', count: st.members[index].length };
  }
  if (path === '/rest/v1.2/pu' && req.method === 'GET') {
    const all = [];
    for (const [index, puids] of Object.entries(st.members)) {
      for (const p of puids) {
        let row = all.find((r) => r.puid === p);
        if (!row) all.push(row = { puid: p, nodeIndexes: [] });
        row.nodeIndexes.push(index);
      }
    }
    const rows = query.get('puid') ? all.filter((r) => r.puid === query.get('puid')) : all;
    const size = Number(query.get('rows')) || 100;
    const page = Number(query.get('page')) || 1;
    return { total: rows.length, rows: rows.slice((page - 1) * size, page * size) };
  }
  return { status: 404, body: { code: 404, msg: '接口不存在' } };
}

serve('webgroup', Number(process.env.WEBGROUP_PORT || 18083), state, handler);

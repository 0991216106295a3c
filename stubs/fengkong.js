// 风控接口的替身（仅供本地运行和测试）：findJJSgryData 按准入时间返回人员，findJJSgryZz 返回一个人员的资质证书。
// 状态：people = [{ zr_time, gz, sgrybase: { sgry_id, ry_name, sfzh, dw_name }, zz: [{ zz_id, zz_name, zz_bh, yxq }] }]
const { serve } = require('./common');

const state = { people: [] };

// 人员编号：sgrybase 中的优先
function idOf(p) {
  return (p.sgrybase && p.sgrybase.sgry_id) || p.sgry_id;
}

serve('fengkong', Number(process.env.FENGKONG_PORT || 18086), state, ({ url, body, state }) => {
  const people = state.people || [];
  if (url.pathname.endsWith('/apiJiJian/findJJSgryData')) {
    const { startTime, endTime } = body;
    if (!startTime || !endTime) return { code: 500, msg: '缺少 startTime 或 endTime' };
    // 准入时间落在区间内的人员，证书不随人员返回
    const list = people
      .filter((p) => p.zr_time >= startTime && p.zr_time <= endTime)
      .map(({ zz, ...p }) => p);
    return { code: 200, msg: '成功', list };
  }
  if (url.pathname.endsWith('/apiJiJian/findJJSgryZz')) {
    const id = body.sgry_id;
    if (!id) return { code: 500, msg: '缺少 sgry_id' };
    const p = people.find((x) => idOf(x) === id);
    const list = ((p && p.zz) || []).map((z) => ({ ...z, sgry_id: id }));
    return { code: 200, msg: '成功', list };
  }
  return { status: 404, body: { code: 404, msg: 'not found' } };
});
